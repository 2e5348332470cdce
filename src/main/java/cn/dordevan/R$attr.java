package cn.dordevan;

/**
 * Custom view attribute IDs; their order in the styleable array, not their numeric value, decides
 * the index each one is read at.
 */
public final class R$attr {
    public static final int circleColor = 2130771970;
    /**
     * Declared first in TasksCompletedView2, so it is read at index 0 even though it is listed
     * second here.
     */
    public static final int radius = 2130771968;
    public static final int ringColor = 2130771971;
    public static final int strokeWidth = 2130771969;
}
