/*
 * Draws an activity's window into a bitmap on the calling thread, then hands it to an AsyncTask
 * that scales it to fit within 480×800, writes it as a PNG under an "Elong" folder and recycles
 * both bitmaps. Back on the UI thread, the task inserts the file into MediaStore, broadcasts a
 * media scan for it and shows a success or failure toast. The outer instance exists only to carry
 * the context that the inner task reads.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.base.BaseApplication;
import com.qualerel.utils.file.AndroidQUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
    private Context context;

    /**
     * Saves what the activity's window shows as a PNG in the gallery's Elong directory.
     */
    public static void screenShot(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and createBitmap would throw on it,
        // so the capture is skipped silently.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        ScreenShot shot = new ScreenShot();
        shot.context = activity;
        shot.new SavePicTask().execute(bitmap);
    }

    private void saveBitmap(Bitmap bitmap, String path) {
        // try-with-resources closes the stream. Only an IOException during the write deletes the
        // partial file; an unopenable path leaves no file, which doInBackground then reports as
        // failure.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        }
    }

    private String getFileName(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        // Returns the text after the last slash, or the whole string when there is none
        // (lastIndexOf gives -1); for example, "/a/b/1.png" gives "1.png".
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int rawWidth, int rawHeight) {
        // 图片源
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩放比例
        float scaleX = Math.min(((float) rawWidth / width), ((float) rawHeight / height));
        // 矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleX);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private class SavePicTask extends AsyncTask<Bitmap, Void, Boolean> {
        String filePath;

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            if (params.length < 1) {
                return false;
            }
            Bitmap bitmap = params[0];
            if (bitmap == null) {
                return false;
            }
            //适配android Q
            File localPath = AndroidQUtils.getFilesFolder(BaseApplication.getInstance(), null);
            File dir = new File(localPath, "Elong");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named by the current epoch milliseconds; filePath is kept on the task so
            // onPostExecute can use it.
            filePath = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
            Bitmap scaled = scaleBitmap(bitmap, 480, 800);
            saveBitmap(scaled, filePath);

            // Both bitmaps are recycled here, so the caller must not reuse the bitmap it passed to
            // execute.
            scaled.recycle();
            bitmap.recycle();
            // Success is judged only by the file existing after the write, not by the return value
            // of compress.
            return new File(filePath).exists();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    // A FileNotFoundException from the insert is only printed; the scan broadcast
                    // and the success toast still follow.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            filePath, getFileName(filePath), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                Toast.makeText(context, "截屏已保存到Elong目录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "截屏失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
