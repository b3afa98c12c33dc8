/*
 * Animation listener that clears the animation from its view when the animation ends; view must be
 * assigned before then.
 */
package com.qualerel.utils.ui;

import android.view.View;
import android.view.animation.Animation;

final class AnimExecutor$1 implements Animation.AnimationListener {
    View view;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }
}
