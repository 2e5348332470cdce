package cn.dordevan;

/**
 * Color resource IDs. Each value is only a lookup key into the packaged resources and must be
 * passed to a resource call to get the actual color.
 */
public final class R$color {
    public static final int black = 2131034124;
    public static final int btn_grey_text = 2131034117;
    /**
     * Used together with ring_color for the circular progress view colors.
     */
    public static final int circle_color = 2131034131;
    public static final int feedback = 2131034133;
    public static final int half_share_name = 2131034119;
    public static final int half_title_orange = 2131034130;
    public static final int half_white = 2131034113;
    public static final int home_pg = 2131034116;
    public static final int line_color = 2131034121;
    public static final int more_backgroud = 2131034127;
    public static final int new_blue = 2131034122;
    public static final int pack_backgroud = 2131034114;
    public static final int prepare_title = 2131034126;
    public static final int ring_color = 2131034132;
    public static final int scan_title = 2131034125;
    /**
     * Referenced like a color but named as a list item selector state.
     */
    public static final int selector_transparent_list_item = 2131034134;
    public static final int share_name = 2131034118;
    public static final int share_num = 2131034120;
    public static final int slidingmenu_text = 2131034123;
    public static final int title_green = 2131034128;
    public static final int title_orange = 2131034129;
    public static final int transparent = 2131034115;
    public static final int white = 2131034112;
}
