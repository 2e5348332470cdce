/*
 * Draws a circular progress indicator: a filled circle, a full background ring just outside it,
 * and a round-capped arc drawn clockwise from the top in proportion to progress out of 100, with
 * the percentage centred. Sizes and colours are read once from the TasksCompletedView2 attributes
 * in the constructor. setProgress stores the value and calls postInvalidate, so it can be called
 * off the UI thread.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.dordevan.R;

public class TasksCompletedView extends View {
	// 画笔对象
	private Paint arcPaint;
	private Paint ringPaint;
	// 圆的半径
	private float radius;
	// 圆环半径
	private float arcRadius;
	// 圆环的宽度
	private float strokeWidth;
	// 圆的颜色
	private int color;
	// 圆环的颜色
	private int ringColor;
	// 总进度
	private int maxProgress = 100;
	// 当前进度
	private int progress;
	// 中间进度百分比的字符串的宽度
	private float textWidth;
	// 中间进度百分比的字符串的高度
	private float textHeight;
	private int centerX, centerY;

	private Paint fillPaint;
	private Paint textPaint;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.TasksCompletedView2, 0, 0);
		// Styleable attribute 0 is the radius (default 50), 1 is the stroke width (default 10), 2
		// is the circle color and 3 the ring color (both default white).
		radius = mTypedArray.getDimension(0, 50);
		strokeWidth = mTypedArray.getDimension(1, 10);
		color = mTypedArray.getColor(2, 0xffffffff);
		ringColor = mTypedArray.getColor(3, 0xffffffff);
		mTypedArray.recycle();

		// Puts the ring's inner edge on the circle's rim. For example, radius 50 and stroke 10
		// give a ring centred at 55 that spans 50 to 60.
		arcRadius = radius + strokeWidth / 2;

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(color);
		fillPaint.setStyle(Paint.Style.FILL);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(ringColor);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(getResources().getColor(R.color.progress_text));
		// The text size is half the radius, so it grows with the circle.
		textPaint.setTextSize(radius / 2);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The line height is rounded up from the font metrics and later places the text
		// vertically.
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);

		ringPaint = new Paint();
		ringPaint.setColor(getResources().getColor(R.color.btn_color_normal));
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);

	}

	/**
	 * Not clamped: 150 would sweep 540 degrees and print "150%".
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		canvas.drawCircle(centerX, centerY, radius, fillPaint);
		canvas.drawCircle(centerX, centerY, arcRadius, ringPaint);

		// At zero or below, only the circle and the empty ring are drawn, with no arc or text.
		if (progress > 0) {
			RectF oval = new RectF();
			oval.left = centerX - arcRadius;
			oval.top = centerY - arcRadius;
			// A square of side 2 × arcRadius centred on the view, so the arc lies exactly on the
			// background ring.
			oval.right = arcRadius * 2 + (centerX - arcRadius);
			oval.bottom = arcRadius * 2 + (centerY - arcRadius);

			// A start of -90 is the top. Progress 25 gives 25/100 × 360 = 90 degrees, ending at
			// three o'clock.
			canvas.drawArc(oval, -90, ((float) progress / (float) maxProgress)
					* 360, false, arcPaint);

			String text = progress + "%";

			textWidth = textPaint.measureText(text, 0, text.length());
			// x centres the measured text; the quarter-height offset below centre brings the
			// baseline close to the middle.
			canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight
					/ 4, textPaint);
		}
	}
}
