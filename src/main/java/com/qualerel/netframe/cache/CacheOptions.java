/*
 * Fixed cache settings: whether caching is on, how long an entry stays valid and the directory
 * name. The fields are set only by the factory methods, and each factory fills in defaults before
 * handing off to createWithDir.
 */
package com.qualerel.netframe.cache;

public class CacheOptions {
    public static final CacheOptions ENABLED = create(true);
    public static final CacheOptions DISABLED = create(false);
    private String dir;
    private boolean enabled;
    private long validTime;
    public String getDir() {
        return dir;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getValidTime() {
        return validTime;
    }

    /**
     * Private so instances come only from the factories below.
     */
    private CacheOptions(){}

    public static CacheOptions create(boolean enabled) {
        // Default valid time is 5*60*1000 = 300000, five minutes if read as milliseconds; the
        // default directory is "json".
        return createWithValidTime(enabled,5*60*1000);
    }
    public static CacheOptions createWithValidTime(boolean enabled, long validTime) {
        return createWithDir(enabled,validTime,"json");
    }
    public static CacheOptions createWithDir(boolean enabled, long validTime,String dir) {
        CacheOptions options = new CacheOptions();
        options.enabled  = enabled;
        options.validTime   = validTime;
        options.dir = dir;
        return options;
    }

}
