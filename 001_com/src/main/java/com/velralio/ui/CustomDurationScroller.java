package com.velralio.ui;

import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

	/**
	 * Multiplier for every startScroll duration; the product is truncated, e.g. 250 ms times 1.5
	 * gives 375.
	 */
	private double durationFactor;

	protected CustomDurationScroller() {
		super(null);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Scale the requested duration by the factor
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
	}
}
