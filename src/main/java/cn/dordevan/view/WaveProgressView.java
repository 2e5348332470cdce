package cn.dordevan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow out of a circle and fade, round the scan screen's centre, while it searches.
 */
public class WaveProgressView extends View
{
    private static final int WAVE_COUNT = 3;
    private int centerX;
    private int centerY;
    private int radius;
    private int waveColor;
    /** How fast the rings grow, in pixels per millisecond. */
    private float amplitude;
    private Paint paint;
    /** Where each ring starts, as a share of the way out. */
    private float[] waves;
    private ValueAnimator animator;
    private long startTime;

    public WaveProgressView(Context context)
    {
        super(context);
    }

    public WaveProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCenter(int x, int y)
    {
        centerX = x;
        centerY = y;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setWaveColor(int color)
    {
        waveColor = color;
    }

    public void setAmplitude(float amplitude)
    {
        this.amplitude = amplitude;
    }

    public void initPaint()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(waveColor);
    }

    public void initWaves()
    {
        waves = new float[WAVE_COUNT];
        for (int i = 0; i < WAVE_COUNT; i++)
            waves[i] = (float) i / WAVE_COUNT;
    }

    public void initAnimator()
    {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void start()
    {
        startTime = SystemClock.uptimeMillis();
        animator.start();
    }

    public void release()
    {
        animator.removeAllUpdateListeners();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The rings run from the circle's edge out to the side of the view, then start again.
        float span = Math.max(getWidth() / 2 - radius, 1);
        float grown = (SystemClock.uptimeMillis() - startTime) * amplitude;
        for (float wave : waves) {
            float distance = (grown + wave * span) % span;
            paint.setColor(waveColor);
            paint.setAlpha((int) (255 * (1 - distance / span)));
            canvas.drawCircle(centerX, centerY, radius + distance, paint);
        }
    }
}
