package com.qualerel.android.module.webapp;

import android.text.TextUtils;

import java.util.HashMap;

public class WebappCache {

	private static HashMap<String, Object> cacheMap = new HashMap<String, Object>();

	/** Request code of a started activity -> mark of the webapp that started it. */
	public static HashMap<Integer, String> mapWebappReqCode = new HashMap<Integer, String>();

	static {
		new HashMap<String, String>();
		new HashMap<String, String>();
	}

	/**
	 * A null or empty key returns null without reading the map. Other keys return whatever the map
	 * holds, possibly null.
	 */
	public static Object getCached(String key) {
		if (!TextUtils.isEmpty(key)) {
			return cacheMap.get(key);
		}
		return null;
	}

	public static void removeCached(String key) {
		if (!TextUtils.isEmpty(key)) {
			cacheMap.remove(key);
		}
	}

}
