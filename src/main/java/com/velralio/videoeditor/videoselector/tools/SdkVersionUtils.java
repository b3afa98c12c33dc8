package com.velralio.videoeditor.videoselector.tools;

import android.os.Build;

/** Android version checks of the selector and editor. */
public class SdkVersionUtils {

    /** Android 10 (Q) or later: media come as content Uris, files live in app folders. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrAbove() {
        return isAndroidQ();
    }
}
