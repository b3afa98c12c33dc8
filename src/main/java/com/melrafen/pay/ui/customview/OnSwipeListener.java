package com.melrafen.pay.ui.customview;

/** Told by a {@link SwipeLinearLayout} which way a drag goes once it has passed the touch slop. */
public interface OnSwipeListener {
    void onDirectionDetected(SwipeLinearLayout view, boolean horizontal);
}
