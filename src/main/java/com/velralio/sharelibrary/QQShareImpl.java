/*
 * Builds a QQ share request from a title, summary, image and link, and sends it through one
 * Tencent SDK instance that is created on the first share and ignores every result callback. It
 * also writes a Bitmap into a fixed example/data folder, on external storage when that is mounted
 * and otherwise under the data directory, choosing PNG or JPEG from the file name's suffix.
 * saveBitmap delegates the writing to writeBitmap and returns the expected file. shareToQQ never
 * saves anything itself, so a caller that wants to share a saved image passes the returned path as
 * imgUrl.
 */
package com.velralio.sharelibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * QQ分享实现类
 */
public class QQShareImpl {

    /**
     * Shared by all calls. initTencent creates it once from the first caller's application
     * context, and later shares reuse it whatever context they pass.
     */
    private static Tencent tencent;
    /**
     * Read on every share, so setAppName affects only requests built after it runs.
     */
    private static String appName = "示例应用";

    public static void setAppName(String appName) {
        QQShareImpl.appName = appName;
    }

    private static void initTencent(Context context) {
        if (tencent == null)
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    /**
     * QQ分享
     *
     * @param context  上下文
     * @param shaTitle 标题
     * @param content  内容
     * @param imgUrl   图片连接
     * @param linkUrl  分享连接
     */
    public static void shareToQQ(Context context, String shaTitle, String content, String imgUrl, String linkUrl) {
        // Must run before tencent.shareToQQ below, which would otherwise dereference a null
        // instance on the first share.
        initTencent(context);

        final Bundle params = new Bundle();
        // Any string starting with http, including https, is sent as a remote image with req_type
        // 1. Anything else is treated as a local file path with req_type 5. A null imgUrl throws
        // here.
        if (imgUrl.startsWith("http")) {
            params.putString("imageUrl", imgUrl);
            params.putInt("req_type", 1);
        } else {
            params.putString("imageLocalUrl", imgUrl);
            params.putInt("req_type", 5);
        }
        params.putString("title", shaTitle);
        params.putString("summary", content);
        params.putString("targetUrl", linkUrl);
        params.putString("appName", appName + "YOUR_QQ_APP_ID");
        // The context is cast to Activity, so an application or service context throws
        // ClassCastException. The listener ignores completion, error and cancel alike.
        tencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Example: on a device with mounted external storage, saveBitmap(bmp, "a.png") writes
     * <external>/example/data/a.png and returns that File. The File is returned whether or not the
     * write succeeded.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        File filename0;
        if (isSdCardMounted()) {
            File dir = Environment.getExternalStorageDirectory();
            filename0 = new File(dir.getPath() + "/example/data/");
        } else
            filename0 = new File(Environment.getDataDirectory().getPath() + "/example/data/");
        // A plain file sitting at the folder path is deleted so that mkdirs can create the
        // directory in its place.
        if (!filename0.isDirectory()) {
            filename0.delete();
            filename0.mkdirs();
        }
        if (!filename0.exists())
            filename0.mkdirs();
        writeBitmap(filename0.getPath() + File.separator, fileName, bitmap);
        return new File(filename0.getPath(), fileName);
    }

    public static void writeBitmap(String fileroot, String fileName,
                                   Bitmap bitmap) {
        File file;
        FileOutputStream outputStream = null;
        try {
            File dir = new File(fileroot);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(fileroot + fileName);
            if (file.exists())
                file.delete();
            outputStream = new FileOutputStream(file);
            // Only the text after the last dot picks the format, ignoring case. "Shot.JPG" gives
            // JPEG at quality 75 and "a.png" gives PNG. Any other suffix, or none, leaves the
            // newly created file empty.
            if (fileName != null && !"".equals(fileName)) {
                int index = fileName.lastIndexOf(".");
                if (index != -1 && index + 1 < fileName.length()) {
                    String suffix = fileName.substring(index + 1).toLowerCase();
                    if ("png".equals(suffix)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } else if ("jpg".equals(suffix) || "jpeg".equals(suffix)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing sits in finally so the stream is released even when compression fails. The
            // stream is null when opening the file failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the fully mounted state counts; storage mounted read-only returns false.
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * 分享回调
     */
    static final class NoOpShareListener1 implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 分享回调
     */
    static final class NoOpShareListener2 implements IUiListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object obj) {

        }

        @Override
        public void onError(UiError uiError) {

        }
    }
}
