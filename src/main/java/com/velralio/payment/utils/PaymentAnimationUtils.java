/*
 * Starts view animations loaded from resources, and offers a listener that sets a view's
 * visibility when an animation ends.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class PaymentAnimationUtils {
	public static void startLinearAnimation(Context context, View view, int resId) {
		Animation anim = AnimationUtils.loadAnimation(context, resId);
		// The linear interpolator replaces any interpolator from the resource, and fillAfter keeps
		// the view on the final frame instead of snapping back.
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}

	/**
	 * view and visibility are package-private and must be set before the animation ends, or
	 * onAnimationEnd throws on a null view.
	 */
	static final class SetVisibilityOnEndListener implements Animation.AnimationListener {
	    View view;
	    int visibility;

	    public void onAnimationStart(Animation animation) {
	    }

	    public void onAnimationRepeat(Animation animation) {
	    }

	    public void onAnimationEnd(Animation animation) {
	        this.view.setVisibility(this.visibility);
	    }
	}
}
