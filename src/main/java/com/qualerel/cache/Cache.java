/*
 * Holds the application context and an optional cache namespace, and hands out CacheHandler
 * instances configured for sync or async writes, an in-memory layer and a storage format.
 * getInstance keeps one shared instance, created lazily through Builder, which stores the
 * application context rather than the caller's.
 */
package com.qualerel.cache;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

public class Cache {
    private final Context context;
    static Cache instance;
    //缓存命名空间，为空时使用应用包名
    private String name;

    Cache(Context context) {
        this.context = context;
        new IDeleteStrategy.KeepDeleteStrategy() {
            @Override
            protected File getKeepFile() {
                return new File(new InnerPathGetter().resolveFile(Cache.this.context), "preset_forever");
            }
        };
        new IDeleteStrategy.KeepDeleteStrategy() {
            @Override
            protected File getKeepFile() {
                return new File(new SdCardPathGetter().resolveFile(Cache.this.context), "preset_forever");
            }
        };
    }

    public CacheHandler newHandler() {
        // The no-argument form writes synchronously, without the memory layer, as JSON.
        return newHandler(false, false, CacheHandler.Format.OBJ_JSON);
    }

    static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Cache build() {
            return new Cache(context);
        }
    }

    public static Cache getInstance(Context context) {
        if (instance == null) {
            instance = new Builder(context).build();
        }
        return instance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // A null or empty name falls back to the package name.
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    public CacheHandler newHandler(boolean writeAsync) {
        return newHandler(writeAsync, false, CacheHandler.Format.OBJ_JSON);
    }

    public CacheHandler newHandler(CacheHandler.Format format) {
        return newHandler(false, false, format);
    }

    /**
     * Each call builds a new handler that shares only the context; format, memory and async
     * choices are fixed here and have no setter on the handler.
     */
    public CacheHandler newHandler(boolean writeAsync, boolean useMemory, CacheHandler.Format format) {
        return new CacheHandler(context, writeAsync, useMemory, format);
    }

}
