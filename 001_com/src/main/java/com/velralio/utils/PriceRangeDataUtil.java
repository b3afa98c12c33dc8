package com.velralio.utils;

import android.content.Context;

import com.velralio.base.BaseApplication;

/**
 * Keeps the last price range answer (getPriceRangeList) of the hotel search.
 */
public class PriceRangeDataUtil {

	private static final String SP_NAME = "price_range_data";
	private static final String KEY = "price_range";

	public static void savePriceRangeData(String json) {
		Context context = BaseApplication.getInstance();
		if (context == null) {
			return;
		}
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
	}
}
