/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.utils): file helpers; saveBitmap writes a JPEG named by the
   time into a folder of the app's cache and returns its path ("" on failure). */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Bitmap;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static String saveBitmap(String dir, Bitmap b) {
        File base = TUIKit.getAppContext() != null ? TUIKit.getAppContext().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File folder = new File(base, dir);
        if (!folder.exists() && !folder.mkdirs()) return "";
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
