/*
 * Slides animatedView down into place from one view-height above it and reveals targetView just
 * after the slide begins. The height is read when run, so it has to run after layout: before
 * layout getHeight returns 0 and the view does not move.
 */
package com.velralio.payment.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class AnimationStartTask implements Runnable {
    View animatedView;
    View targetView;

    @Override
    public void run() {
        int targetHeight = animatedView.getHeight();
        Animation topInAnimation = new TranslateAnimation(0, 0, -targetHeight, 0);
        // Views taller than 500 px slide for 400 ms, others for 300 ms.
        if (targetHeight > 500) {
            topInAnimation.setDuration(400);
        } else {
            topInAnimation.setDuration(300);
        }
        // Keeps the view at its end position after the animation instead of snapping back.
        topInAnimation.setFillAfter(true);
        animatedView.startAnimation(topInAnimation);
        topInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // targetView becomes visible 10 ms after the slide starts.
                animatedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        targetView.setVisibility(View.VISIBLE);

                    }
                }, 10);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
