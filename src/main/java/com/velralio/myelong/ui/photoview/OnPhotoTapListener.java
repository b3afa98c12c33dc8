/*
 * Callback for a tap on the photo, with the ImageView and coordinates.
 */
package com.velralio.myelong.ui.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

	void onPhotoTap(ImageView imageView, float x, float y);
}
