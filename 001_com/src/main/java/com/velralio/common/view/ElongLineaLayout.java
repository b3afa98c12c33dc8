package com.velralio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Page header that can grow by the status bar height, so that its content stays below a status
 * bar drawn over the page.
 */
public class ElongLineaLayout extends LinearLayout {

	private View statusStrip;

	public ElongLineaLayout(Context context) {
		super(context);
	}

	public ElongLineaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ElongLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Adds a strip of the given height and colour above the header's content (once); a fixed
	 * header height grows by the same amount.
	 */
	public void setHeightTitle(int height, int color) {
		if (statusStrip != null || height <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && lp.height > 0) {
			lp.height += height;
			setLayoutParams(lp);
		}
		if (getOrientation() == VERTICAL) {
			statusStrip = new View(getContext());
			statusStrip.setBackgroundColor(color);
			addView(statusStrip, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			statusStrip = this;
			setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom());
		}
	}
}
