/*
 * Places the cache in a subfolder named by Cache's getName inside the app-private directory that
 * getDir returns.
 */
package com.qualerel.cache.path;

import android.content.Context;

import com.qualerel.cache.Cache;

import java.io.File;

public class InnerPathGetter implements IPathGetter {
    @Override
    public File resolveFile(Context context) {
        File cp = context.getDir("cache", Context.MODE_PRIVATE);
        return new File(cp, Cache.getInstance(context).getName());
    }
}
