package com.qualerel.net;

/**
 * Where and how long a reply is cached.
 */
public class CacheConfig {

    private final String dir;
    private final long validTime;

    private CacheConfig(String dir, long validTime) {
        this.dir = dir;
        this.validTime = validTime;
    }

    public static CacheConfig newInstance(String dir, long validTime) {
        return new CacheConfig(dir, validTime);
    }

    public String dir() {
        return dir;
    }

    public long validTime() {
        return validTime;
    }
}
