package com.qualerel.lib.picasso;

import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap before it is shown; key() names the change.
 */
public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
