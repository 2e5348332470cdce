package cn.dordevan;

/**
 * Theme and style resource IDs, applied through the manifest or setTheme.
 */
public final class R$style {
    public static final int Ap_List = 2131230722;
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
}
