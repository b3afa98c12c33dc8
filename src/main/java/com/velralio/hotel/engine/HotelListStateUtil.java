/*
 * Saves filter state on a background thread and reads it back as a JSON object.
 */
package com.velralio.hotel.engine;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

public class HotelListStateUtil {

    public static void saveFilterData(final Activity activity, final String key, final Object data) {
        // The write runs on a new thread with the application context, so the call returns at
        // once, and a load made right after may not see the new data yet.
        new Thread() {

            @Override
            public void run() {
                HotelFilterUtils.saveObject(activity.getApplicationContext(), key, data);
            }
        }.start();
    }

    public static JSONObject loadFilterJson(Activity activity, String key) {
        JSONObject json = null;
        // Any failure, such as stored data that is not a String or not a JSON object, is logged
        // and gives null.
        try {
            String mStr = (String) HotelFilterUtils.readObject(activity, key);
            json = (JSONObject) JSON.parse(mStr);
        } catch (Exception e) {
            LogWriter.logException(activity.getClass().getSimpleName(), "", e);
        }
        return json;
    }

}
