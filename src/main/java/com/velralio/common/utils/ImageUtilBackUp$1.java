/*
 * Adapts image-loader callbacks to the nested listener type, passing on only the image URI of a
 * load that completed or failed. The bitmap, view and fail reason are dropped. The listener field
 * is package-visible and may be left null; events are then ignored.
 */
package com.velralio.common.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载回调
 */
final class ImageUtilBackUp$1 implements ImageLoadingListener
{
  ImageUtilBackUp.ElongImageLoadingListener listener;

  @Override
  public void b(String paramString, View paramView)
  {
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (this.listener != null)
      this.listener.onLoadSuccess(paramString);
  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    if (this.listener != null)
      this.listener.onLoadFailed(paramString);
  }

  @Override
  public void a(String paramString, View paramView)
  {
  }
}
