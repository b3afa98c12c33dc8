/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.component.photoview): told when a PhotoView's display matrix
   changes, with the drawable's shown rectangle. */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
