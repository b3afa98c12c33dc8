/*
 * A TextView that scrolls overflowing text as a marquee. Each constructor sets marquee
 * ellipsizing, and isFocused reports true, so the view acts as focused without ever taking focus.
 */
package com.velralio.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**************************
 * 功能 :跑马灯效果的TextView
 **************************/
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	/**
	 * Always true, so the marquee keeps running even while another view holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
