/*
 * Callback that receives the bitmap produced by an image loading task.
 */
package com.qualerel.android.rn.widget.imageCapInsets.utils;

import android.graphics.Bitmap;

public interface RCTImageLoaderListener {
  void onImageLoaded(Bitmap bitmap);
}
