/*
 * LinearLayout whose measured height is capped. Each constructor first reads the optional ratio
 * and dimension attributes, and then updateMaxHeight turns them into one pixel cap. onMeasure
 * applies that cap to whatever height spec the parent passes.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;

public class MaxHeightLinearLayout extends LinearLayout {

	/**
	 * Fraction of the screen height used for the cap; 0.5 unless set in XML.
	 */
	private float maxHeightRatio = 0.5f;
	private float maxHeight = 0;

	public MaxHeightLinearLayout(Context context) {
		super(context);
		updateMaxHeight();
	}

	private void readAttributes(Context context, AttributeSet attrs) {

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.ih_MaxHeightLinearLayout);

		// getIndexCount covers only attributes present in the XML, so absent ones keep their field
		// defaults.
		final int N = attributes.getIndexCount();

		for (int i = 0; i < N; ++i) {
			int attr = attributes.getIndex(i);

			if (attr == R.styleable.ih_MaxHeightLinearLayout_ih_maxHeightRatio) {
				maxHeightRatio = attributes.getFloat(attr, 0.5f);
			} else if (attr == R.styleable.ih_MaxHeightLinearLayout_ih_maxHeightDimen) {
				maxHeight = attributes.getDimension(attr, 0f);
			}
		}
		attributes.recycle();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Each branch keeps the parent's mode and only lowers the size: an AT_MOST 1500 spec with
		// a 960 px cap becomes AT_MOST 960, while sizes already under the cap pass through.
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					heightSpecSize <= maxHeight ? heightSpecSize
							: (int) maxHeight, MeasureSpec.EXACTLY);
		}
		if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					heightSpecSize <= maxHeight ? heightSpecSize
							: (int) maxHeight, MeasureSpec.UNSPECIFIED);
		}
		if (heightSpecMode == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					heightSpecSize <= maxHeight ? heightSpecSize
							: (int) maxHeight, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		updateMaxHeight();
	}

	private void updateMaxHeight() {

		// With no dimension set, the cap is the ratio times the screen height; otherwise the
		// smaller of the two wins, so on a 1920 px screen with ratio 0.5 and dimension 1200 px the
		// cap is min(1200, 960) = 960.
		if (maxHeight <= 0) {
			maxHeight = maxHeightRatio * getScreenHeight(getContext());
		} else {
			maxHeight = Math.min(maxHeight,
					maxHeightRatio * getScreenHeight(getContext()));
		}
	}

	public MaxHeightLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		updateMaxHeight();
	}

	private int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel height of the default display, read only during construction, so the cap is not
		// recomputed later.
		return wm.getDefaultDisplay().getHeight();
	}
}
