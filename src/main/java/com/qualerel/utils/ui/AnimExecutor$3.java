/*
 * Animation listener that, when the animation ends, hides its view with GONE and then clears the
 * animation; view must be assigned before then.
 */
package com.qualerel.utils.ui;

import android.view.View;
import android.view.animation.Animation;

final class AnimExecutor$3 implements Animation.AnimationListener {
    View view;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }
}
