/*
 * Logs Fresco cache events. On each bitmap cache put it checks heap use on a background pool and
 * clears Fresco memory caches through FrescoUtils once the JVM has more than 20 MB allocated.
 * Every other callback only writes a log line. The private helpers convert Runtime byte counts to
 * megabytes by dividing by 1024 * 1024.
 */
package com.qualerel.rn.update;

import android.util.Log;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.qualerel.rn.update.utils.FrescoUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyImageCacheStatsTracker implements ImageCacheStatsTracker {
    private static final String logTag = "MyImageCacheStatsTracker";
    /**
     * Fixed pool of five threads that runs the heap checks, so the put callback returns without
     * waiting for a cache clear.
     */
    ExecutorService executor = Executors.newFixedThreadPool(5);

    @Override
    public void onBitmapCacheHit(CacheKey cacheKey) {
        Log.d(logTag, "onBitmapCacheHit()------>");
    }

    @Override
    public void onBitmapCacheMiss() {
        Log.d(logTag, "onBitmapCacheMiss()------>");
    }

    private float getAllocatedMemoryMb() {
        // totalMemory is the heap the JVM has reserved so far, not its ceiling; e.g. 33554432
        // bytes gives 32.0 MB.
        return (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
    }

    private float getMaxMemoryMb() {
        return (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
    }

    /**
     * freeMemory is the unused part of totalMemory, not of maxMemory.
     */
    private float getFreeMemoryMb() {
        return (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
    }

    @Override
    public void onBitmapCachePut() {
        Log.d(logTag, "onBitmapCachePut()->maxMemory = " + this.getMaxMemoryMb() + ",curAllocMemory = " + this.getAllocatedMemoryMb() + ",surplusMemory = " + this.getFreeMemoryMb());
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The value is read on the pool thread when the task runs, not at the put
                        // itself.
                        float curAllocMemory = MyImageCacheStatsTracker.this.getAllocatedMemoryMb();
                        // The threshold is in megabytes of reserved heap, about 20971520 bytes.
                        // The check runs after every put, so each put can trigger another clear
                        // while the heap stays above it.
                        if (curAllocMemory > 20) {
                            Log.d(getLogTag(), "clearMemoryCaches()------>");
                            FrescoUtils.clearMemoryCaches2();
                        }
                    }
                }
        );

    }

    @Override
    public void onDiskCacheGetFail() {
        Log.d(logTag, "onDiskCacheGetFail()------>");
    }

    @Override
    public void onDiskCacheHit() {
        Log.d(logTag, "onDiskCacheHit()------>");
    }

    @Override
    public void onDiskCacheMiss() {
        Log.d(logTag, "onDiskCacheMiss()------>");
    }

    @Override
    public void onMemoryCacheHit(CacheKey cacheKey) {
        Log.d(logTag, "onMemoryCacheHit()------>");
    }

    @Override
    public void onMemoryCacheMiss() {
        Log.d(logTag, "onMemoryCacheMiss()------>");
    }

    @Override
    public void onMemoryCachePut() {
        Log.d(logTag, "onMemoryCachePut()------>");
    }

    @Override
    public void onStagingAreaHit(CacheKey cacheKey) {
        Log.d(logTag, "onStagingAreaHit()------>");
    }

    @Override
    public void onStagingAreaMiss() {
        Log.d(logTag, "onStagingAreaMiss()------>");
    }

    @Override
    public void registerBitmapMemoryCache(CountingMemoryCache<?, ?> countingMemoryCache) {
        Log.d(logTag, "registerBitmapMemoryCache()------>");
    }

    @Override
    public void registerEncodedMemoryCache(CountingMemoryCache<?, ?> countingMemoryCache) {
        Log.d(logTag, "registerEncodedMemoryCache()------>");
    }

    /**
     * Package-visible static accessor for the tag, used from the anonymous Runnable above.
     */
    static String getLogTag(){
        return logTag;
    }
}
