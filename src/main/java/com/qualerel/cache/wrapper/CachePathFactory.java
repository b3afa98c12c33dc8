package com.qualerel.cache.wrapper;

import android.os.Environment;

import com.qualerel.cache.path.IPathGetter;

/**
 * Chooses the storage root for a path type.
 */
public abstract class CachePathFactory {

    public abstract IPathGetter getGetter(int type);

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
