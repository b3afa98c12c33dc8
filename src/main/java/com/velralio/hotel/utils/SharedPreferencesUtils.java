package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.base.BaseApplication;

/**
 * Hotel settings kept in preferences: the picture mode of lists and details ("show pictures",
 * on unless the user turned it off), video auto-play, and the time zone last looked up for the
 * searched city (its id, the city's current time and its hour offset).
 */
public class SharedPreferencesUtils {

    private static final String FILE = "hotel_settings";

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : BaseApplication.getInstance();
        return c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isImageModeEnabled() {
        return prefs(null).getBoolean("imageMode", true);
    }

    public static boolean isImageModeOn() {
        return isImageModeEnabled();
    }

    public static boolean isAutoPlayDisabled() {
        return prefs(null).getBoolean("noAutoPlay", false);
    }

    public static void saveTimeZone(Context context, String originId, long currentTime, String timeZoneHour) {
        prefs(context).edit().putString("timeZoneOriginId", originId).putLong("timeZoneCurrentTime", currentTime)
                .putString("timeZoneHour", timeZoneHour).apply();
    }

    public static String getTimeZoneOriginId(Context context) {
        return prefs(context).getString("timeZoneOriginId", "");
    }

    public static void clearTimeZone(Context context) {
        prefs(context).edit().remove("timeZoneOriginId").remove("timeZoneCurrentTime").remove("timeZoneHour").apply();
    }
}
