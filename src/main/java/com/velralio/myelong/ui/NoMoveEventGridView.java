/*
 * GridView that ignores move gestures and measures to the full height of its content, so it shows
 * every cell at once and never scrolls by dragging.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoMoveEventGridView extends GridView {
	public NoMoveEventGridView(Context context) {
		super(context);
	}

	public NoMoveEventGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoMoveEventGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A move is reported as handled without being passed on; down and up still reach the grid,
		// so taps work.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
