/*
 * Draws a pill shape, a rectangle with a half-circle cap at each end, behind the text, with
 * separate fill and outline colors. The colors and stroke width come from the crt_ styleable
 * attributes in init. The setters change them without invalidating the view. onDraw reads the
 * measured size on each call, draws the fill, then the outline, and then lets TextView draw the
 * text on top. On the first measure the view widens itself by its height plus twice the stroke,
 * and grows taller by twice the stroke, to make room for the caps.
 */
package com.velralio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dp.android.elong.R;

public class CircleRectangleTextView extends TextView {

	private int measuredHeight;

	private int measuredWidth;

	private int strokeWidth = 0;

	private int strokeColor;

	private int solidColor;

	private Paint paint;

	/**
	 * This guards the one-time growth. setWidth and setHeight trigger another layout pass, and
	 * without this flag every pass would enlarge the view again.
	 */
	private boolean needsMeasure = true;

	/**
	 * This overrides the View method, so the framework also receives the fill color wherever it
	 * asks the view for its solid color.
	 */
	@Override
	public int getSolidColor() {

		return solidColor;
	}

	public void setSolidColor(int solidColor) {
		this.solidColor = solidColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public CircleRectangleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleRectangleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CircleRectangleTextView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		paint = new Paint();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleRectangleTextView);

		strokeColor = a.getColor(R.styleable.CircleRectangleTextView_crt_strokeColor, Color.BLACK);
		// 默认填充色为透明的白色 (0x00FFFFFF)
		solidColor = a.getColor(R.styleable.CircleRectangleTextView_crt_solidColor, 16777215);
		// The width is read as an int in pixels. Without the attribute it falls back to the stroke
		// width of a new Paint.
		strokeWidth = a.getInt(R.styleable.CircleRectangleTextView_crt_strokeWidth, (int) paint.getStrokeWidth());

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		measuredWidth = this.getMeasuredWidth();
		measuredHeight = this.getMeasuredHeight();

		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);

		paint.setColor(solidColor);
		paint.setStyle(Paint.Style.FILL);
		// This is the straight middle part of the fill. For example, with height 40, stroke 2 and
		// width 200, the rectangle spans 19,1 to 181,39.
		canvas.drawRect((measuredHeight - strokeWidth) / 2, strokeWidth / 2, measuredWidth - (measuredHeight - strokeWidth) / 2, measuredHeight - strokeWidth / 2, paint);

		RectF arc = new RectF(strokeWidth / 2, strokeWidth / 2, measuredHeight - strokeWidth / 2, measuredHeight - strokeWidth / 2);
		// Sweeping from 90 to 270 degrees with FILL and no center closes the arc along its chord,
		// which gives a left half disc. With the same numbers its box is 1,1 to 39,39.
		canvas.drawArc(arc, 90, 180, false, paint);

		// With the same numbers, the right cap's box is 159,1 to 199,39.
		arc.set(measuredWidth - measuredHeight - strokeWidth / 2, strokeWidth / 2, measuredWidth - strokeWidth / 2, measuredHeight - strokeWidth / 2);
		canvas.drawArc(arc, -90, 180, false, paint);

		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		// Both outline lines extend one stroke width past half the height at each end, so they
		// overlap the outlined caps. The bottom line is raised by three quarters of the stroke.
		canvas.drawLine(measuredHeight / 2 - strokeWidth, strokeWidth / 2, measuredWidth - measuredHeight / 2 + strokeWidth, strokeWidth / 2, paint);
		canvas.drawLine(measuredHeight / 2 - strokeWidth, measuredHeight - strokeWidth * 3 / 4, measuredWidth - measuredHeight / 2 + strokeWidth, measuredHeight - strokeWidth * 3 / 4, paint);

		arc.set(strokeWidth / 2, strokeWidth / 2, measuredHeight - strokeWidth * 3 / 4, measuredHeight - strokeWidth * 3 / 4);
		canvas.drawArc(arc, 90, 180, false, paint);

		arc.set(measuredWidth - measuredHeight + strokeWidth * 3 / 4, strokeWidth / 2, measuredWidth - strokeWidth * 3 / 4, measuredHeight - strokeWidth * 3 / 4);
		canvas.drawArc(arc, -90, 180, false, paint);

		// The text is drawn last, so it sits above the fill and the outline.
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (needsMeasure) {
			needsMeasure = false;

			// For example, a measured size of 100x40 with stroke 2 becomes 144 wide and 44 tall.
			this.setWidth(this.getMeasuredWidth() + this.getMeasuredHeight() + strokeWidth * 2);
			this.setHeight(this.getMeasuredHeight() + strokeWidth * 2);
		}
	}
}
