/*
 * Draws a round progress indicator. It has a translucent white disc, a thin white ring just inside
 * its edge, and a filled white pie slice that starts at the top and sweeps in proportion to
 * progress out of 100. onMeasure fixes the size and then derives radius, center and the arc
 * rectangle from it, so onDraw depends on a measure pass having run first. setProgress accepts 0
 * through 100 and redraws; any other value is ignored.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

	
	/**
	 * In integer math the alpha is 255 * 3 / 10 = 76.
	 */
	private static final int trackColor = Color.argb(255 * 3 / 10, 255, 255, 255);
	private Paint backgroundPaint;
	private Paint progressPaint;
	private Paint ringPaint;
	private float centerX = 0, centerY = 0;
	private float radius = 0;	
	private RectF arcRect = new RectF(0, 0, 0, 0);	
	private int progress;	

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private float dpToPx(float dp) {
		// The added 0.5 stays in the float, so every converted length is half a pixel larger. At
		// density 2, 1 dp gives 2.5 px.
		return dp * getResources().getDisplayMetrics().density + 0.5f;
	}
	
	private void resetCenter() {
		// The center is placed at (radius, radius), the middle of a square with side 2 * radius
		// anchored at the top-left corner.
		centerX = centerY = radius;
	}

	private void updateRect() {
		// The pie is inset by two 1 dp lengths on each side, so it sits inside the ring.
		arcRect.left = dpToPx(1) + dpToPx(1);
		arcRect.top = arcRect.left;
		arcRect.right = radius * 2 - arcRect.left;
		arcRect.bottom = radius * 2 - arcRect.left;
	}	

	private static final int DEFAULT_RADIUS_DP = 17;

	private float getDefaultRadius() {
		return dpToPx(DEFAULT_RADIUS_DP);
	}

	public int getProgerss() {
		return progress;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		return (int) (2 * getDefaultRadius());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(dpToPx(1));
		ringPaint.setColor(Color.WHITE);

		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(trackColor);
		
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.WHITE);		

		canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
		canvas.drawCircle(centerX, centerY, radius - dpToPx(1), ringPaint);
		// A start angle of 270 degrees is the top of the circle. The sweep uses integer math, so
		// progress 33 gives 33 * 360 / 100 = 118 degrees.
		canvas.drawArc(arcRect, 270, getProgerss() * 360 / 100, true, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int viewHeightSize = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width;
		int height;
		// When both sides are exact, the smaller one is used and height equals width. In every
		// other case the default 17 dp radius decides the size: at density 2 that is (int) (2 *
		// 34.5) = 69 px.
		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
			width = Math.min(viewWidthSize, viewHeightSize);
			height = Math.min(width, viewHeightSize);
		} else {
			width = height = getSuggestedMinimumWidth();
		}

		setMeasuredDimension(width, height);

		// Integer division: a width of 69 gives a radius of 34.
		radius = width / 2;
		resetCenter();
		updateRect();
	}

	public void setProgress(int progress) {
		// Values outside 0 to 100 leave progress unchanged and cause no redraw.
		if (progress > 100) return;
		if (progress < 0) return;

		this.progress = progress;
		invalidate();
	}	
}
