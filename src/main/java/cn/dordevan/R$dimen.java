package cn.dordevan;

/**
 * Dimension resource IDs for the activity margins; resolve them through Resources to get pixel
 * values for the current screen density.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131099648;
    public static final int activity_vertical_margin = 2131099649;
}
