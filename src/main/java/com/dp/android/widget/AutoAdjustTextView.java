package com.dp.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoAdjustTextView extends TextView {

	/**
	 * Lower bound for the fitted text size; at or below it the view switches
	 * to a single line.
	 */
	private static final float MIN_TEXT_SIZE = 15;

	/**
	 * Starts in pixels and is converted to sp in the constructor.
	 */
	private float baseTextSize = getTextSize();

	public AutoAdjustTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getTextSize() is in pixels, but setTextSize(float) takes sp. For example, 48 px at
		// scaledDensity 3 becomes 16 sp.
		baseTextSize /= context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Shrinks the base text size until the text fits into the view's width.
	 */
	public float fitTextSize(Canvas c) {

		if (getText() == null)
			return baseTextSize;

		String str = getText().toString();

		if (TextUtils.isEmpty(str))
			return baseTextSize;

		int maxWidth = getWidth();

		Paint tp = new Paint();

		float scale = getResources().getDisplayMetrics().scaledDensity;
		int textSize = (int) baseTextSize;
		tp.setTextSize(textSize * scale);
		// The size is decremented before the comparison, so the loop stops at MIN_TEXT_SIZE even
		// if the text is still too wide. Example: base 18 tries 17 and 16, then returns 15.
		while (tp.measureText(str) > maxWidth && --textSize > MIN_TEXT_SIZE) {
			tp.setTextSize(textSize * scale);
		}

		return textSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		float adjustSize = fitTextSize(canvas);
		// Reaching the floor means the text may not fit, so it is kept to one line.
		if (adjustSize <= MIN_TEXT_SIZE)
			setSingleLine();
		setTextSize(adjustSize);
		super.onDraw(canvas);
	}
}
