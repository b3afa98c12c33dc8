/*
 * Animation that shrinks a view's height linearly to zero, then hides it; callers must set both
 * fields before starting.
 */
package com.velralio.hotel.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

    View view;
    int startHeight;

    // 随动画进度逐渐收起View的高度
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 当时间到最大时使View消失
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // startHeight 200 at time 0.25 gives 200 - 50 = 150.
            params.height = startHeight
                    - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

}
