/*
 * Wraps another IReader and answers null instead of delegating when an entry counts as stale.
 * Staleness is judged first by an entry kept for the path in the memory cache, then by the age of
 * the file on disk against the timeout given at construction.
 */
package com.qualerel.cache.op.process;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.memory.IMemoryCache;
import com.qualerel.cache.op.memory.MemoryObject;

import java.io.File;
import java.lang.reflect.Type;

public class TimeoutReader implements IMemoryCache, IReader {
    private final long timeout;
    private final IReader reader;

    public TimeoutReader(IReader reader, long timeout) {
        this.reader = reader;
        this.timeout = timeout;
    }

    /**
     * The memory entry is checked before the timeout sign, so an expired memory entry blocks the
     * read even when the file age check is disabled.
     */
    private boolean isTimedOut(String path) {
        MemoryObject memoryObject = cache.get(path);
        if (memoryObject != null && memoryObject.isExpired(timeout)) {
            return true;
        }
        // A timeout of zero or less disables the file age check. Otherwise, with a timeout of
        // 60000 and a file modified 90000 ms ago, the read times out. A missing file has
        // lastModified 0, so its age equals the current epoch millis and it counts as timed out.
        if (timeout <= 0) {
            return false;
        }
        // fall back to the file's last modification time
        return this.timeout < System.currentTimeMillis() - new File(path).lastModified();
    }

    @Override
    public String readString(String path) {
        // A null path returns null without consulting the cache or the file.
        if (path == null) {
            return null;
        }
        if (isTimedOut(path)) {
            CacheLog.log("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            return null;
        }
        return reader.readString(path);
    }

    @Override
    public byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        if (isTimedOut(path)) {
            CacheLog.log("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            return null;
        }
        return reader.readBytes(path);
    }

    @Override
    public <T> T read(String path, Type type) {
        if (path == null) {
            return null;
        }
        if (isTimedOut(path)) {
            CacheLog.log("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            return null;
        }
        return reader.read(path, type);
    }
}
