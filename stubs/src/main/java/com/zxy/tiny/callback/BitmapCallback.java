/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): receives one compressed bitmap, on the main thread. */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
