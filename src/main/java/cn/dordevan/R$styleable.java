package cn.dordevan;

/**
 * Index constants and the attribute array used to read TasksCompletedView attributes from a
 * TypedArray.
 */
public final class R$styleable {
    /**
     * Each index is the position of its attribute in TasksCompletedView2: radius 0, strokeWidth 1,
     * circleColor 2, ringColor 3.
     */
    public static final int TasksCompletedView_circleColor = 2;
    public static final int TasksCompletedView_radius = 0;
    public static final int TasksCompletedView_ringColor = 3;
    public static final int TasksCompletedView_strokeWidth = 1;
    /**
     * Reordering this array would silently shift the indices above, so both must change together.
     */
    public static final int[] TasksCompletedView2 = {R$attr.radius, R$attr.strokeWidth, R$attr.circleColor, R$attr.ringColor};
}
