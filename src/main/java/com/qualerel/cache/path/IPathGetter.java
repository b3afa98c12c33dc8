package com.qualerel.cache.path;

import android.content.Context;

import java.io.File;

/**
 * Chooses the root directory under which the cache is stored.
 */
public interface IPathGetter {
    /**
     * decides where the cache to put
     * @param context context
     * @return resolved cache path
     */
    File resolveFile(Context context);
}
