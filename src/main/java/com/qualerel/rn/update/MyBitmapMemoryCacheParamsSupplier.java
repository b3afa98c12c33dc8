/*
 * Supplies Fresco memory cache limits sized from the device's per-app memory class. get takes the
 * byte budget from calculateMemoryCacheSize. It pairs that budget with entry-count and
 * eviction-queue limits, which differ between Lollipop and newer versions and older ones.
 */
package com.qualerel.rn.update;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final String logTag = "MyBitmapMemoryCacheParamsSupplier";
    private final ActivityManager activityManager;
    private static final int maxHeapSize = (int) Runtime.getRuntime().maxMemory();

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager){
        this.activityManager = activityManager;
    }

	private int calculateMemoryCacheSize() {
        /*最大内存与堆内存*/
        int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        Log.d(logTag, "maxMemory = " + maxMemory + ",MAX_HEAP_SIZE = " + maxHeapSize);
        int size;
        // Tiers: a memory class under 32 MB gives 4 MB, under 64 MB gives 6 MB, otherwise one
        // fifth; e.g. a 256 MB class yields about 51.2 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            size = 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            size = 6 * ByteConstants.MB;
        } else {
            size = maxMemory / 5;
        }

		return size;
	}
	@Override
	public MemoryCacheParams get() {
        MemoryCacheParams memoryCacheParams;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lollipop and above: at most 56 cached entries, no byte cap on the eviction queue, at
			// most 5 entries in it, and no per-entry size cap.
			memoryCacheParams = new MemoryCacheParams(calculateMemoryCacheSize(),
					56,
					Integer.MAX_VALUE,
					5,
					Integer.MAX_VALUE);
		} else {
            // Older versions allow 128 cached entries and leave the eviction queue unbounded in
            // both bytes and entries.
            memoryCacheParams = new MemoryCacheParams(calculateMemoryCacheSize(),
					128,
					Integer.MAX_VALUE,
                    Integer.MAX_VALUE, Integer.MAX_VALUE);
		}

		return memoryCacheParams;
	}
}
