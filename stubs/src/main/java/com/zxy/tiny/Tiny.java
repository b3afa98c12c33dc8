/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): the entry point: Tiny.getInstance().source(path or paths), then asBitmap()/batchAsBitmap(), withOptions(...) and compress(...). */
package com.zxy.tiny;

import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public CompressEngine source(String filePath) {
        return new CompressEngine(new String[] {filePath});
    }

    public CompressEngine source(String[] filePaths) {
        return new CompressEngine(filePaths);
    }

    /** Bounds of the decoded bitmap: 0 keeps the longer side at most 1280 px. */
    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int width;
        public int height;
    }

    /** Options of a compression to a file; as a bitmap source, only the bitmap bounds apply. */
    public static class FileCompressOptions extends BitmapCompressOptions {
    }
}
