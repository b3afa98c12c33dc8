/*
 * A Scroller in which every startScroll runs for the requested duration multiplied by a settable
 * factor. For example, 250 ms with factor 2 becomes 500 ms. The factor starts at 1.
 */
package com.velralio.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

	private double durationFactor = 1;

	protected CustomDurationScroller() {
		super(null);
	}

	public CustomDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDurationFactor(double factor) {
		durationFactor = factor;
	}

	/**
	 * The cast truncates the result: 250 ms at factor 0.3 gives 75 ms.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Scale the requested duration by the factor
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
	}
}
