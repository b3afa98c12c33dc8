/*
 * ListView that measures itself tall enough for every row: onMeasure replaces the parent's height
 * spec with an AT_MOST bound of Integer.MAX_VALUE >> 2, which still fits a MeasureSpec's 30-bit
 * size. Normal touch handling is kept.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度展开显示全部内容的ListView
 * 
 * 
 */
public class MaxHeightListView extends ListView {

	public MaxHeightListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
