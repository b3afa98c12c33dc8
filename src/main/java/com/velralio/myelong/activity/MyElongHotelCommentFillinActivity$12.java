/*
 * Turns each animated integer into the view's top margin, shifted up by a fixed offset, and
 * reapplies the layout params so the view moves while the animation runs.
 */
package com.velralio.myelong.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class MyElongHotelCommentFillinActivity$12 implements ValueAnimator.AnimatorUpdateListener {
    View view;
    int topOffset;

    MyElongHotelCommentFillinActivity$12(View view, int topOffset) {
        this.view = view;
        this.topOffset = topOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
        // The cast assumes the view sits in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.view.getLayoutParams();
        // Only the top margin changes: a value of 120 with topOffset 40 gives 80.
        layoutParams.setMargins(layoutParams.leftMargin, animatedValue - this.topOffset, layoutParams.rightMargin, layoutParams.bottomMargin);
        this.view.setLayoutParams(layoutParams);
    }
}
