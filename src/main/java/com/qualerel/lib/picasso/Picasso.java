package com.qualerel.lib.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.qualerel.lib.picasso.trend.PicDateListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: load(url or file) gives a RequestCreator that decodes on a background thread, keeps
 * decoded bitmaps in a memory cache and, when enabled, the fetched bytes in a disk cache under the app's cache dir.
 */
public class Picasso {
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private static volatile Picasso singleton;
    static PicDateListener picDateListener;
    static String cacheDirName = "picasso";
    static boolean cacheEnabled = true;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    boolean indicatorsEnabled;

    private Picasso(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Picasso with(Context context) {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    singleton = new Picasso(context);
                }
            }
        }
        return singleton;
    }

    public static void setPicDateListener(PicDateListener listener) {
        picDateListener = listener;
    }

    public static void setDiskCache(String dirName, boolean enabled) {
        if (dirName != null && dirName.length() > 0) {
            cacheDirName = dirName;
        }
        cacheEnabled = enabled;
    }

    public void setIndicatorsEnabled(boolean enabled) {
        indicatorsEnabled = enabled;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, url, null);
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, null, file);
    }

    File cacheDir() {
        return new File(context.getCacheDir(), cacheDirName);
    }
}
