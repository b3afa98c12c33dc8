/*
 * A Scroller that ignores any duration passed to startScroll and always uses its own duration
 * field, 800 ms unless setDuration changes it, so page animations keep a fixed speed.
 */
package com.velralio.hotel.ui.banner;

import android.content.Context;
import android.widget.Scroller;

public class BannerScroller extends Scroller {
	private int duration = 800;//动画持续时间

	public void setDuration(int time) {
		duration = time;
	}

	public BannerScroller(Context context) {
		super(context);
	}

	/**
	 * The caller's duration argument is discarded in favour of the field.
	 */
	@Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
