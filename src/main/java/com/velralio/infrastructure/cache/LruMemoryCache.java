package com.velralio.infrastructure.cache;

import android.util.LruCache;

/**
 * In-memory cache holding at most maxSize entries; the least recently used entry goes first.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
