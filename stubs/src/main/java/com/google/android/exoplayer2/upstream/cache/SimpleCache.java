/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream.cache): a cache in one folder; the folder is made, and one folder serves only one
   SimpleCache at a time, as in the real library. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache implements Cache {
    private static final Set<File> LOCKED_DIRS = new HashSet<>();

    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        File dir = cacheDir.getAbsoluteFile();
        synchronized (LOCKED_DIRS) {
            if (!LOCKED_DIRS.add(dir)) throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public void release() {
        synchronized (LOCKED_DIRS) {
            LOCKED_DIRS.remove(cacheDir.getAbsoluteFile());
        }
    }
}
