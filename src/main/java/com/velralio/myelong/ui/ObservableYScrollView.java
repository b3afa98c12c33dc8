/*
 * ScrollView that reports each change of its vertical scroll offset to one optional listener.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回调Y轴滚动位置的ScrollView
 * 
 */
public class ObservableYScrollView extends ScrollView {

	public ObservableYScrollView(Context context) {
		super(context);
	}

	/**
	 * Holds at most one listener; setting a new one replaces the old, and null stops the reports.
	 */
	private OnScrollListener listener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		super.onScrollChanged(l, t, oldl, oldt);

		if (listener != null) {
			// Only the new vertical offset t is passed on; the horizontal and previous offsets are
			// dropped.
			listener.onScrolled(t);
		}

	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public interface OnScrollListener {

		public void onScrolled(int scrollY);

	}

	public ObservableYScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableYScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
