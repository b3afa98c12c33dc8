/*
 * Provides a single shared in-memory map for passing objects between screens by string key. The
 * instance is created lazily through a nested holder class.
 */
package com.velralio.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HotelMergeUtils implements Serializable {
	Map<String, Object> mCachedDataMap = new HashMap<String, Object>();
	public static boolean isGlobal =false, isGat =false;

	public static void close() {
	}

	public static HotelMergeUtils getInstance() {
		return GlobalHotelListToHomeDataHelper.instance;
	}

	static class GlobalHotelListToHomeDataHelper {
		/**
		 * Created the first time the holder class is used, that is, on the first getInstance call.
		 */
		static HotelMergeUtils instance = new HotelMergeUtils();
	}

	/**
	 * Reads and deletes in one step, so a second call with the same key returns null.
	 */
	public Object getAndRemoveSavedData(Object key) {
		if (mCachedDataMap != null) {
			return mCachedDataMap.remove(key);
		} else {
			return null;
		}
	}

	public Object getSavedData(Object key) {
		if (mCachedDataMap != null) {
			return mCachedDataMap.get(key);
		} else {
			return null;
		}
	}

	public void removeSavedData(String key) {
		if (mCachedDataMap != null) {
			mCachedDataMap.remove(key);
		}
		// close is invoked each time the map ends up empty after a removal.
		if (mCachedDataMap == null || mCachedDataMap.size() == 0) {
			HotelMergeUtils.close();
		}
	}

	public void saveData(String key, Object obj) {
		if (mCachedDataMap != null) {
			mCachedDataMap.put(key, obj);
		}
	}
}
