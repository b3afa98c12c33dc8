package com.velralio.ft.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid that measures all of its rows, so it can sit inside a scrolling parent at full content
 * height.
 */
public class TestHeightGridView extends GridView {
	public TestHeightGridView(Context context) {
		super(context);
	}

	public TestHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The two leftmost bits in the height measure spec have
		// a special meaning, hence we can't use them to describe height.
		int heightSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

		// An AT_MOST limit near the largest allowed size lets the grid grow to fit every row.
		super.onMeasure(widthMeasureSpec, heightSpec);

	}
}
