package com.velralio.videoeditor.videoselector.tools;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/** File checks that work for plain paths and for content Uris (Android 10+). */
public class AndroidQUtils {

    public static boolean isFileExists(Context context, String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith("content://")) {
            return new File(path).exists();
        }
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r")) {
            return fd != null;
        } catch (Exception e) {
            return false;
        }
    }
}
