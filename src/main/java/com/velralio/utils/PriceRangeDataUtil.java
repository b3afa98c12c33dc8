package com.velralio.utils;

import android.content.Context;

import com.velralio.base.BaseApplication;

/**
 * Keeps the last price-range answer (getPriceRangeList) in the preferences for the hotel price filters, in the file and
 * key HomePreferenceUtil.loadPriceRangeData reads.
 */
public class PriceRangeDataUtil {
    static final String FILE = "PriceRangeData";
    static final String KEY = "priceRangeData";

    public static void savePriceRangeData(String json) {
        BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
    }

    public static String getPriceRangeData() {
        return BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
