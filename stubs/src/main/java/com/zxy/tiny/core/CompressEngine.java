/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): the sources to compress; decodes them scaled down to the options' bounds on a worker thread. */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompressEngine {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String[] sources;

    public CompressEngine(String[] sources) {
        this.sources = sources;
    }

    public BitmapCompressEngine asBitmap() {
        return new BitmapCompressEngine(this);
    }

    public BatchBitmapCompressEngine batchAsBitmap() {
        return new BatchBitmapCompressEngine(this);
    }

    static Bitmap decode(String path, Tiny.BitmapCompressOptions options) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxWidth = options != null && options.width > 0 ? options.width : 1280;
        int maxHeight = options != null && options.height > 0 ? options.height : 1280;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options != null && options.config != null ? options.config : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, decode);
    }
}
