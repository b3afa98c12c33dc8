package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.lib.picasso.trend.PicDateListener;

/**
 * Supplies everything ImageLoader.init reads: the context, placeholder and error resources, bitmap
 * config, disk cache name and flag, an optional listener, and the debug, indicator and fade flags.
 */
public interface ImageLoaderHelper {

    int getPlaceholderRes();

    int getErrorRes();

    boolean isDebug();

    Bitmap.Config getConfig();

    boolean isCacheEnabled();

    PicDateListener getPicDateListener();

    String getCacheDirName();

    Context getContext();

    boolean isIndicatorsEnabled();

    boolean isFadeEnabled();

}
