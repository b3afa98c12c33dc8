/*
 * Process-wide singleton holding an LRU memory cache of bitmaps keyed by URL; the static
 * getResource and putResource create the instance on first use and read or write that one cache.
 */
package com.velralio.utils;

import android.graphics.Bitmap;

import com.velralio.infrastructure.cache.LruMemoryCache;

public class DataUtils {
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 400;
	private static final String SCREENRESOLUTION = "screenResolution";
	private static DataUtils singleInstance = null;

	private final LruMemoryCache<String, Bitmap> resource = new LruMemoryCache<String, Bitmap>(
			DEFAULT_MEM_CACHE_SIZE);

	/**
	 * Creation runs under the class lock, so concurrent first calls share one instance.
	 */
	public static DataUtils getInstance() {
		synchronized (DataUtils.class) {
			if (singleInstance == null)
				singleInstance = new DataUtils();
		}
		return singleInstance;
	}

	private DataUtils() {

	}

	public static Bitmap getResource(String url) {
		return getInstance().resource.get(url);
	}

	public static void putResource(String url, Bitmap bitmap) {
		getInstance().resource.put(url, bitmap);
	}
}
