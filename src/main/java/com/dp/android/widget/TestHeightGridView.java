/*
 * GridView that reports its full content height instead of scrolling, for use inside another
 * scrolling container.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TestHeightGridView extends GridView{

	public TestHeightGridView(Context context) {
		super(context);

	}
	
	public TestHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MeasureSpec stores the mode in the top two bits, so the size is shifted down to fit the
		// remaining 30 bits; AT_MOST with this huge limit lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
