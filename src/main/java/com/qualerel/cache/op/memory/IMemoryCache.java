/*
 * All implementors share this LruCache, which holds at most 30 entries under default sizing.
 */
package com.qualerel.cache.op.memory;

import android.util.LruCache;

public interface IMemoryCache {
  LruCache<String, MemoryObject> cache = new LruCache<>(30);
}
