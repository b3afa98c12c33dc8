package com.velralio.payment.utils;

import android.view.View;
import android.view.animation.Animation;

final class PaymentAnimationUtils$1 implements Animation.AnimationListener {
    View view;
    int visibility;

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Visibility changes only at the end, so the view stays as it is while the animation runs.
     */
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(this.visibility);
    }
}
