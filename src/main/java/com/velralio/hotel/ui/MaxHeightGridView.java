/*
 * GridView that measures itself tall enough for all its rows and leaves touches on itself
 * unhandled. onMeasure swaps the height spec for an AT_MOST bound of Integer.MAX_VALUE >> 2, which
 * is 536870911 and fits in a MeasureSpec's 30-bit size.
 */
package com.velralio.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 高度展开显示全部内容的GridView，不处理触摸事件
 * 
 */
public class MaxHeightGridView extends GridView {

	public MaxHeightGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves the touch unconsumed, so it goes back to the parent view.
		return false;
	}

}
