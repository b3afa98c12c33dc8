/*
 * A LinearLayout that can pad its top edge by the system status bar height, so content laid out
 * inside it starts below the status bar. The height is looked up once, when the view is built, and
 * kept in a field. It is applied automatically when the XML attribute view_use_type is 1, or
 * switched on and off later through setPaddingTop.
 */
package com.velralio.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class StatusBarHeightView extends LinearLayout {
	/**
	 * Status bar height in pixels. It stays 0 below KitKat or when the platform dimension is not
	 * found.
	 */
	private int statusBarHeight;
	/**
	 * Value of the view_use_type XML attribute. It stays 0 when the view is created without
	 * attributes.
	 */
	private int useType;
	public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public StatusBarHeightView(Context context, @Nullable AttributeSet attrs,
							   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
	}

	public StatusBarHeightView(Context context, @Nullable AttributeSet attrs,
							   int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
	}
	private void loadAttributes(@Nullable AttributeSet attrs) {

		// Looks up the platform's own status_bar_height dimension by name. A result of 0 means not
		// found, and the guard below then leaves the height at 0.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusBarHeight = 0;
		} else {
			if (resId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			}
		}
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.view_StatusBarHeightView);
			useType = a.getInt(R.styleable.view_StatusBarHeightView_view_use_type, 0);
			a.recycle();
		}
		// Only type 1 pads at construction. The left, right and bottom padding are kept as they
		// are.
		if(useType == 1) {
			setPadding(getPaddingLeft(),statusBarHeight,getPaddingRight(),getPaddingBottom());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Sets the top padding to the stored status bar height when true, and to 0 when false. The
	 * other three sides are kept.
	 */
	public void setPaddingTop(boolean padding){
		if(padding){
			setPadding(getPaddingLeft(),statusBarHeight,getPaddingRight(),getPaddingBottom());
		}else{
			setPadding(getPaddingLeft(),0,getPaddingRight(),getPaddingBottom());
		}
	}
}
