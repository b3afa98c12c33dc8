/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): receives the compressed bitmaps of a batch, on the main thread. */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapBatchCallback {
    void callback(boolean isSuccess, Bitmap[] bitmaps, Throwable t);
}
