/*
 * Animator callback that moves targetView by setting its top margin to the animated int minus
 * topOffset and keeping the other margins; the view must sit in a LinearLayout and the animator
 * must yield Integer values.
 */
package com.velralio.hotel.activity.myelong;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    View targetView;
    int topOffset;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int topMargin = (int) animation.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin - topOffset, layoutParams.rightMargin, layoutParams.bottomMargin);
        targetView.setLayoutParams(layoutParams);
    }
}
