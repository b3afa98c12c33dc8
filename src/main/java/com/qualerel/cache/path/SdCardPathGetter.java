/*
 * Places the cache in a folder named by Cache's getName directly under the primary external
 * storage root.
 */
package com.qualerel.cache.path;

import android.content.Context;
import android.os.Environment;

import com.qualerel.cache.Cache;

import java.io.File;

public class SdCardPathGetter implements IPathGetter {
    @Override
    public File resolveFile(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        return new File(dir, Cache.getInstance(context).getName());
    }
}
