/*
 * File helpers for deleting a file, changing its mode with chmod, building a Uri for a path and
 * launching the package installer. installApk combines the others: it makes the APK readable by
 * other processes, turns the path into a Uri through getFileUri, and starts a view intent with the
 * APK MIME type. Failures are logged or printed rather than thrown, except for a null context
 * passed to getFileUri.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.common.utils.AppInfoUtil;

import java.io.File;
import java.io.IOException;

/**
 * @功能 文件处理工具
 */
public class FileUtil {

    /**
     * 删除文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // The boolean result of delete is ignored, so a missing or undeletable file fails
        // silently.
        file.delete();
    }

    /**
     * APP路径下的APK文件安装
     *
     * @param path 本地路径
     */
    public static void installApk(Context context, String path) {
        try {
            // Mode 644 gives other processes read access, which a plain file Uri below Android 7
            // relies on.
            chmodFile("644", path);// 提升权限

            Intent i = new Intent(Intent.ACTION_VIEW);

            // Read permission lets the receiving app open the content Uri, and NEW_TASK is needed
            // when context is not an Activity.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri = getFileUri(context, path);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(i);
        } catch (Exception e) {
            LogWriter.logError("FileUtil_installAPK", 0, e);
        }
    }

    /**
     * 将文件转成uri
     *
     * @param path    需要转化文件的地址
     */
    public static Uri getFileUri(Context context, String path) {
        File file = new File(path);
        Uri imageUri = null;
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// android 7.0及以上
                    // The authority must match a FileProvider declared in the manifest; if this
                    // fails, the exception is printed and null is returned.
                    imageUri = FileProvider.getUriForFile(context.getApplicationContext(), AppInfoUtil.getPackageNameFromApp() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null context throws instead of returning null, so callers must pass a real
            // Context.
            throw new NullPointerException();
        }
        return imageUri;
    }

    /**
     * 修改文件访问权限
     */
    public static void chmodFile(String pmode, String path) {
        try {
            String[] command = {"chmod", pmode, path};
            Runtime runtime = Runtime.getRuntime();
            // The array form passes the arguments without a shell; exec starts chmod and returns
            // without waiting for it to finish.
            runtime.exec(command);
        } catch (IOException e) {
            LogWriter.logError(FileUtil.class.getSimpleName(), -2, e);
        }
    }
}
