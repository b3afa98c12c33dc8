package com.velralio.payment.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class PaymentAnimationUtils {
	/**
	 * fillAfter keeps the view in its final animated state. resId must be an animation resource.
	 */
	public static void startLinearAnimation(Context context, View view, int resId) {
		Animation anim = AnimationUtils.loadAnimation(context, resId);
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
}
