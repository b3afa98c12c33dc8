/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.component.photoview): told when the photo is tapped, with the tap
   as a fraction (0..1) of the photo's width and height. */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
