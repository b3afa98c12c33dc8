/*
 * Resolves app-specific cache and files directories, preferring external storage, and checks
 * whether a path exists. Both folder methods build a path, print and swallow any failure, then
 * create the directory if it is missing and return it without checking the mkdirs result.
 * isFileExists treats plain paths and content Uris separately.
 */
package com.qualerel.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.Objects;

@NBSInstrumented
public class AndroidQUtils {
    public static File getCacheFolder(Context context, String str) {
        String path = "";
        try {
            // Internal cache is used only when storage is both not mounted and removable; in every
            // other case, including unmounted non-removable storage, the external cache dir is
            // used, and a null one throws in requireNonNull and is caught below.
            if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getCacheDir().getPath());
                sb.append(TextUtils.isEmpty(str) ? "" : File.separator + str);
                path = sb.toString();
            } else {
                path = Objects.requireNonNull(context.getExternalCacheDir()).getPath() + File.separator + str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getFilesFolder(Context context, String str) {
        String path = "";
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // getExternalFilesDir takes str as its subdirectory type, so str is not appended
                // by hand in this branch.
                path = Objects.requireNonNull(context.getExternalFilesDir(str)).getPath();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getFilesDir().getPath());
                sb.append(TextUtils.isEmpty(str) ? "" : File.separator + str);
                path = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /** Whether a plain path or a content Uri (Android 10+) names an existing file. */
    public static boolean isFileExists(Context context, String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith("content://")) {
            return new File(path).exists();
        }
        // Opening a read descriptor shows the Uri resolves; try-with-resources closes it, and any
        // failure, such as a missing entry or denied access, yields false.
        try (android.os.ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(android.net.Uri.parse(path), "r")) {
            return fd != null;
        } catch (Exception e) {
            return false;
        }
    }
}
