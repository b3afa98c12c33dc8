/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.component.photoview): told of a one-finger fling. */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
