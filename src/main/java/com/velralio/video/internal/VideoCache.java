/*
 * Process-wide lazy holder for one ExoPlayer SimpleCache rooted at a directory created on first
 * use.
 */
package com.velralio.video.internal;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * 视频缓存类，采用单例模式
 */
public class VideoCache {

    private static volatile SimpleCache instance;

    private static File createCacheDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    //使用DCL(Double Check Lock)实现单例
    public static SimpleCache getCache(String dir) {
        // The first call's dir wins; later calls with another dir get the same cache. The volatile
        // field lets the unlocked check see only a fully built instance.
        if (instance == null) {
            synchronized (VideoCache.class) {
                if (instance == null) {
                    //不使用删除策略，那么需要自行进行缓存空间的管理
                    instance = new SimpleCache(createCacheDir(dir), new NoOpCacheEvictor());
                }
            }
        }
        return instance;
    }
}
