/*
 * A TextView that draws a thin rounded outline before its text, in a colour from the
 * ih_borderColor attribute or setBorderColor.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velralio.android.hotel.R;

/**
 * 带边框的TextView
 */
public class TextViewBorder extends AppCompatTextView {

	private int borderColor;

	private Paint borderPaint;

	public TextViewBorder(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray inputs = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ih_TextViewBorder, 0, 0);
		try {
			// Defaults to 0, a fully transparent colour, so no border shows unless one is set.
			borderColor = inputs.getInteger(R.styleable.ih_TextViewBorder_ih_borderColor,
					0);
		} finally {
			inputs.recycle();
		}

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1f);
		borderPaint.setAntiAlias(true);
	}

	public int getBordderColor() {
		return borderColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Empty text returns before super.onDraw, so neither the border nor anything else is
		// drawn.
		if (getText().toString().length() == 0) {
			return;
		}
		int radius = 50;
		borderPaint.setColor(borderColor);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		float space = 2.5f;
		// The outline is inset 2.5px on each side and uses a fixed 50px corner radius, whatever
		// the padding.
		RectF rect = new RectF(space, space, width - space, height - space);
		canvas.drawRoundRect(rect, radius, radius, borderPaint);
		super.onDraw(canvas);
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
		requestLayout();
	}
}
