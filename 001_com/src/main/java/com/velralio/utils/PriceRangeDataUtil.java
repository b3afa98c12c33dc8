package com.velralio.utils;

import com.velralio.base.BaseApplication;

/**
 * Keeps the last price-range answer (getPriceRangeList) in the preferences for the hotel price filters.
 */
public class PriceRangeDataUtil {
    static final String KEY = "hotel_price_range_data";

    public static void savePriceRangeData(String json) {
        PreferencesUtil.putString(KEY, json, BaseApplication.getInstance());
    }

    public static String getPriceRangeData() {
        return PreferencesUtil.getString(KEY, null, BaseApplication.getInstance());
    }
}
