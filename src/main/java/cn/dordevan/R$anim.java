package cn.dordevan;

/**
 * Resource IDs for the four slide transition animations, resolved at runtime through the Android
 * resource table, not used as plain numbers.
 */
public final class R$anim {
    public static final int in_left_right = 2130968576;
    public static final int in_right_left = 2130968577;
    public static final int out_left_right = 2130968578;
    public static final int out_right_left = 2130968579;
}
