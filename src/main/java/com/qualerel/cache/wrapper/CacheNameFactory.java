package com.qualerel.cache.wrapper;

/**
 * File name of an entry: the name, with the validity period appended when one is set (so entries
 * kept for different periods do not mix).
 */
public class CacheNameFactory {

    public String buildName(String fileName, long expireTime) {
        String name = fileName == null ? "default" : fileName;
        return expireTime > 0 ? name + "_" + expireTime : name;
    }
}
