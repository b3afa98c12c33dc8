/*
 * Callback for a tap that lands outside the photo inside the ImageView.
 */
package com.velralio.myelong.ui.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	void onOutsidePhotoTap(ImageView imageView);
}
