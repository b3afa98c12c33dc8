package com.velralio.hotel.utils;

import android.content.Context;

import com.velralio.base.BaseApplication;

/**
 * The search data handed to the Flutter hotel pages: the chosen destination and the last search
 * (JSON texts), kept in preferences the Flutter side reads when it opens.
 */
public class FlutterBeanDataUtil {

    private static final String FILE = "hotel_flutter_bean_data";

    public static void saveDestinationData(String json) {
        save("destinationData", json);
    }

    public static void saveSearchData(String json) {
        save("searchData", json);
    }


    private static void save(String key, String json) {
        BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }
}
