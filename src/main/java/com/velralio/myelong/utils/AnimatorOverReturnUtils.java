/*
 * Builds a flip transition between two views: the exiting view fades out while rotating about Y
 * from 0 to 190 degrees, and the entering view fades in while rotating from -160 to 0. setViews
 * must run first, because it stores both views and creates both animator sets, which the
 * camera-distance and start methods then use. Each create method also starts its set immediately,
 * and build starts both again before returning a new outer instance that holds no state.
 */
package com.velralio.myelong.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.velralio.base.BaseApplication;

public class AnimatorOverReturnUtils {

    /**
     * 建造者模式
     */
    public static class Builder {

        private final Context context;
        private View enterView, exitView;
        private AnimatorSet enterAnimator, exitAnimator;

        public Builder() {
            // Uses the application context, which is needed only to read display density for the
            // camera distance.
            context = BaseApplication.getInstance();
        }


        /**
         * 设置当前显示view及要关闭的view
         *
         * @param enterView 要打开的view
         * @param exitView  要关闭的view
         */
        public void setViews(View enterView, View exitView) {
            this.enterView = enterView;
            this.exitView = exitView;
            // The exit set is created, and started, before the enter set, so the exiting view
            // begins moving first.
            this.exitAnimator = createExitAnimator(exitView);
            this.enterAnimator = createEnterAnimator(enterView);
        }

        public void applyCameraDistance() {
            int distance = 16000;
            // The distance scales with screen density so the 3D perspective looks alike across
            // screens; at density 3.0 it becomes 48000.
            float scale = context.getResources().getDisplayMetrics().density * distance;
            enterView.setCameraDistance(scale);
            exitView.setCameraDistance(scale);
        }

        public void startAnimations() {
            exitAnimator.start();
            enterAnimator.start();
        }

        public AnimatorSet createEnterAnimator(View enterView) {
            ObjectAnimator as = ObjectAnimator.ofFloat(enterView, "alpha", 0.0f, 1.0f).setDuration(1000);
            ObjectAnimator anim = ObjectAnimator.ofFloat(enterView, "rotationY", -160.f, 0.f).setDuration(2000);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(as, anim);
            // AnimatorSet.setDuration applies to every child, so the alpha fade also runs for 2000
            // ms, not the 1000 given above.
            set.setDuration(2000);
            set.start();
            return set;

        }

        /**
         * Calls startAnimations, so setViews must have been called or the animator fields are
         * still null.
         */
        public AnimatorOverReturnUtils build() {
            startAnimations();
            return new AnimatorOverReturnUtils();
        }

        public AnimatorSet createExitAnimator(View exitView) {
            ObjectAnimator as = ObjectAnimator.ofFloat(exitView, "alpha", 1.0f, 0.0f).setDuration(1000);
            // Ending at 190 rather than 180 degrees carries the exiting view a little past edge-on
            // as it fades.
            ObjectAnimator anim = ObjectAnimator.ofFloat(exitView, "rotationY", 0.0f, 190.0f).setDuration(2000);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(as, anim);
            set.setDuration(2000);
            set.start();
            return set;
        }
    }

}
