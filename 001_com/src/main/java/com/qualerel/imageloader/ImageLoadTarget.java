package com.qualerel.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;

/**
 * Every callback is empty, so subclasses override only those they need.
 */
public class ImageLoadTarget implements Target {

    @Override
    public void a(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void a(Drawable errorDrawable) {
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
    }
}
