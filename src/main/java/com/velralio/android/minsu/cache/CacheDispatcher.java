/*
 * Process-wide front for the disk cache that runs every read and write on one background thread
 * and delivers read results on the main thread. The first getInstance call fixes the cache
 * directory from its Context, and later contexts are ignored.
 */
package com.velralio.android.minsu.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velralio.android.minsu.cache.interfaces.ICache;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheDispatcher implements ICache {
    private final static String TAG = "CacheDispatcher";

    /**
     * A single static thread runs tasks in submission order, so a getCache queued after a putCache
     * sees that write unless it failed.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static volatile CacheDispatcher instance;

    private InternalCache cache;

    /**
     * Posts callbacks to the main looper, whatever thread getCache was called from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private CacheDispatcher(Context context) {
        File directory = new File(context.getCacheDir(), "youfang-disk-cache");
        // The cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes under the app's cache
        // directory.
        Cache cache = new Cache(directory, 20 * 1024 * 1024);
        this.cache = cache.internalCache;
    }

    public static CacheDispatcher getInstance(Context context) {
        // Double-checked locking; instance is volatile so other threads see a fully built object.
        if (instance == null) {
            synchronized (CacheDispatcher.class) {
                if (instance == null) {
                    instance = new CacheDispatcher(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void putCache(final RequestOption request, final long cacheTime, final long maxAge, final String data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    cache.put(request, cacheTime, maxAge, data);
                } catch (IOException e) {
                    // Write failures are only logged, and the caller gets no signal.
                    Log.d(TAG, "putCache fail:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void getCache(final RequestOption request, final GetCacheListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response may be null (no entry, an unreadable entry, or no cache). The
                    // callback receives it as is, and a null callback is skipped.
                    final CacheResponse response = cache.get(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onResponse(response);
                            }
                        }
                    });
                } catch (IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onResponse(null);
                            }
                        }
                    });
                }
            }
        });
    }
}
