package com.qualerel.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;

/**
 * Picasso Target whose three callbacks do nothing; a subclass overrides only the callbacks it
 * needs and is passed to LoaderExecutor.intoTarget.
 */
public class ImageLoadTarget implements Target {

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
