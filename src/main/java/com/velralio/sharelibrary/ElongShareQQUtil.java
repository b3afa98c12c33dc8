/*
 * Thin entry point for QQ sharing that passes each call straight to QQShareImpl with no added
 * logic.
 */
package com.velralio.sharelibrary;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class ElongShareQQUtil {

    /**
     * An instance method, unlike saveBitmapToFile, so callers need an object to share.
     */
    public void shareToQQ(Context context, String title, String msg, String targetUrl, String imageUrl) {
        QQShareImpl.shareToQQ(context, title, msg, targetUrl, imageUrl);
    }

    /**
     * Returns QQShareImpl.saveBitmap's File unchanged.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName){
        return QQShareImpl.saveBitmap(bitmap, fileName);
    }

}
