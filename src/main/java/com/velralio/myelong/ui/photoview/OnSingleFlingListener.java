/*
 * Fling callback with both motion events; its boolean result reports whether it was handled.
 */
package com.velralio.myelong.ui.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
