package com.velralio.hotel.ui;

import android.animation.Animator;
import android.view.View;

// Makes the popup and its background visible when the show animation starts, then fills in the tip content.
class OperatingShowAnimatorListener implements Animator.AnimatorListener
{
    OPeratingPopupWindow popupWindow;

    OperatingShowAnimatorListener(final OPeratingPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {
        // The content is filled and faded in only after the show animation ends, so the text
        // appears once the popup is in place.
        popupWindow.show();
    }
    
    @Override
    public void onAnimationRepeat(final Animator animation) {
    }
    
    @Override
    public void onAnimationStart(final Animator animation) {
        // Both views must be visible at the start, or the show animation would run on hidden
        // views.
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.bgView.setVisibility(View.VISIBLE);
    }
}
