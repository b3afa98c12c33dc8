/*
 * A ListView whose measurement ignores the height spec its parent passes and always uses one
 * constant spec instead, while still measuring width as the parent asks.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeightListView extends ListView {

	public HeightListView(Context context) {
		super(context);
	}

	public HeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST模式、很大的高度，使列表展开显示全部item
		super.onMeasure(widthMeasureSpec, -2000000000);
	}

}
