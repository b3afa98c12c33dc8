package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.velralio.hotel.entity.LastPageDataEntity;

import java.util.Calendar;

/**
 * The hotel page the user last looked at (details or order form), kept in the
 * "saveLastPageAndData" preferences that the home page's
 * com.velralio.android.home.hotel.utils.HotelLastPagePreferencesUtils.loadLastPage reads back
 * (keys PageName, HotelName, CommentScore, CommentDes, isGlobal, HotelID, CityID, CityName,
 * CheckInDate, CheckOutDate).
 */
public class HotelLastPagePreferencesUtils {

    private static final String FILE = "saveLastPageAndData";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Forgets the last page. */
    public static void clearLastPage(Activity activity) {
        prefs(activity).edit().clear().apply();
    }

    public static void resetLastPage(Activity activity) {
        clearLastPage(activity);
    }

    /** Records the activity as the last page, keeping the hotel data saved with it before. */
    public static void markLastPage(Activity activity) {
        prefs(activity).edit().putString("PageName", activity.getClass().getSimpleName()).apply();
    }

    public static void saveLastPage(Activity activity) {
        markLastPage(activity);
    }

    /** Records the activity with the hotel, city and dates it shows. */
    public static void saveLastPage(Activity activity, LastPageDataEntity entity) {
        if (entity == null) {
            markLastPage(activity);
            return;
        }
        JSONObject data = (JSONObject) JSON.toJSON(entity, new SerializeConfig(true));
        SharedPreferences.Editor editor = prefs(activity).edit();
        String pageName = data.getString("pageName");
        editor.putString("PageName", pageName != null ? pageName : activity.getClass().getSimpleName());
        editor.putString("HotelName", nonNull(data.getString("hotelName")));
        editor.putString("CommentScore", nonNull(data.getString("commentScore")));
        editor.putString("CommentDes", nonNull(data.getString("commentDes")));
        editor.putBoolean("isGlobal", data.getBooleanValue("global"));
        JSONObject params = data.getJSONObject("refreshParams");
        if (params != null) {
            editor.putString("HotelID", nonNull(params.getString("HotelId")));
            editor.putString("CityID", nonNull(params.getString("CityID")));
            editor.putString("CityName", nonNull(params.getString("CityName")));
            editor.putLong("CheckInDate", millis(params.get("CheckInDate")));
            editor.putLong("CheckOutDate", millis(params.get("CheckOutDate")));
        }
        editor.apply();
    }

    public static void save(Activity activity, LastPageDataEntity entity) {
        saveLastPage(activity, entity);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static long millis(Object date) {
        if (date instanceof Calendar) {
            return ((Calendar) date).getTimeInMillis();
        }
        if (date instanceof Number) {
            return ((Number) date).longValue();
        }
        return 0L;
    }
}
