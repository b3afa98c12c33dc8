/*
 * Removes hotel search history from three preference files, either by matching tag type or all at
 * once. Two further preference files record which clean-ups have already run. clearHistoryOnce
 * pairs a selective removal with a boolean flag, so later calls return early once the flag is
 * stored. clearHistoryIfOutdated pairs a full wipe with a stored version number, so it only runs
 * when the caller passes a higher version than the one saved.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class HotelDistrictDelUtils {

    //删除历史记录
    public static void removeHistoryByType(Context context, int typeId, int tagDatatype) {
            // All three removals share this one try block, so an exception in any step is logged
            // and the steps after it are skipped.
            try {
                // 删除搜索框缓存
                SharedPreferences currentSP = context.getSharedPreferences(
                        "hotel_search_city", Context.MODE_PRIVATE);
                String keywordJsonStr = currentSP.getString("hotelsearch_general_keyword", null);
                if (StringUtils.isValidString(keywordJsonStr)) {
                    JSONObject jsonObj = JSON.parseObject(keywordJsonStr);
                    JSONObject tagObj = jsonObj.getJSONObject("tag");
                    SharedPreferences.Editor editor = currentSP.edit();
                    // The saved general keyword and its city are blanked only when the stored
                    // tag's typeId equals typeId; a missing tag leaves them untouched.
                    if (tagObj != null && typeId == tagObj.getIntValue("typeId")) {
                        editor.putString("hotel_keyword_city", "");
                        editor.putString("hotelsearch_general_keyword", "");
                        editor.commit();
                    }
                }
                // 删除搜索历史缓存"HotelKeyWordHistroty"
                SharedPreferences HotelPrefs = context.getSharedPreferences(
                        "HotelKeyWordHistroty", Context.MODE_PRIVATE);
                // Each entry in this file is expected to hold a JSON object string with a
                // SuggestList array; a non-string value fails the cast and ends the whole method
                // through the catch.
                Map<String, ?> all = HotelPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    SharedPreferences.Editor edit = HotelPrefs.edit();
                    Set<? extends Map.Entry<String, ?>> entrySet = all.entrySet();
                    for (Map.Entry<String, ?> entry : entrySet) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject j = jsonParser.parse((String) entry.getValue()).getAsJsonObject();
                        JsonArray asJsonArray = j.getAsJsonArray("SuggestList");
                        if (asJsonArray == null) {
                            continue;
                        }
                        for (Iterator<JsonElement> it = asJsonArray.iterator(); it.hasNext(); ) {
                            // Suggestions without a tag object are kept; those whose tag typeId
                            // equals typeId are removed through the iterator so the array is
                            // edited in place.
                            JsonObject next = (JsonObject) it.next();
                            if (next == null) {
                                continue;
                            }
                            JsonObject asJsonObject = next.getAsJsonObject("tag");
                            if (asJsonObject == null) {
                                continue;
                            }
                            if (typeId == asJsonObject.get("typeId").getAsInt()) {
                                it.remove();
                            }
                        }
                        // The entry is written back as an object holding only SuggestList, so any
                        // other fields the stored object had are not kept.
                        JsonObject temp = new JsonObject();
                        temp.add("SuggestList", asJsonArray);
                        edit.putString(entry.getKey(), NBSGsonInstrumentation.toJson(new Gson(), temp));
                    }
                    // A single commit writes every rewritten entry, even entries where nothing was
                    // removed.
                    edit.commit();
                }
                // 删除城市搜索历史记录
                SharedPreferences cityhistoryPrefs = context.getSharedPreferences("city_history_hotel_json_search", Context.MODE_PRIVATE);
                // The stored value is a JSON array whose items are themselves JSON object strings,
                // hence the second parse of each item.
                String cityhistorySearch = cityhistoryPrefs.getString("city_history_hotel_json_search", "");
                if (StringUtils.isValidString(cityhistorySearch)) {
                    JSONArray cityhistorySearchJson = JSON.parseArray(cityhistorySearch);
                    for (Iterator<Object> it = cityhistorySearchJson.iterator(); it.hasNext(); ) {
                        String next = (String) it.next();
                        JSONObject cityObj = JSON.parseObject(next);
                        if (cityObj == null) {
                            continue;
                        }
                        // Here the match is on regionType against tagDatatype, not on typeId.
                        if (tagDatatype == cityObj.getIntValue("regionType")) {
                            it.remove();
                        }
                    }
                    SharedPreferences.Editor editorCityhistory = cityhistoryPrefs.edit();
                    // An emptied array is stored as an empty string rather than "[]", so the
                    // isValidString check above skips it next time.
                    if (cityhistorySearchJson.isEmpty()) {
                        editorCityhistory.putString("city_history_hotel_json_search", "");
                    } else {
                        editorCityhistory.putString("city_history_hotel_json_search", cityhistorySearchJson.toJSONString());
                    }
                    editorCityhistory.commit();
                }
            } catch (Exception e) {
                LogWriter.logException("HotelDistrictDelUtils", "", e);
            }
    }
    /**
     * 只删除一次
     * @param context
     */
    public static void clearHistoryOnce(Context context){
        // 删除行政区县这四个字的搜索历史
        if (context == null){
            return;
        }
        if (HotelDistrictDelUtils.hasClearedFlag(context)) {
            return;
        }
        // Removes keyword history whose tag typeId is 4 and city history whose regionType is 1.
        removeHistoryByType(context, 4, 1);

        // The flag is set even when removeHistoryByType logged an exception, because that method
        // catches its own errors, so the removal is attempted only until the flag is saved.
        HotelDistrictDelUtils.setClearedFlag(context);
    }

    /**
     * 查询“行政区县”四个字的搜索历史记录，是否已经清除
     *
     * @return true 如果已清除，false反之
     */
    public static boolean hasClearedFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hotel_history_district_del_flag", Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install the one-time removal still runs.
        return sp.getBoolean("flag", false);
    }

    static final String SEARCH_HISTORY_VERSION_KEY = "searchHistoryVersion";

    public static int getSearchHistoryVersion(Context context){
        SharedPreferences share=context.getSharedPreferences("hotel_search_history_clear_version",Context.MODE_PRIVATE);
        // Defaults to 1 when never saved, so clearHistoryIfOutdated with version 1 does nothing
        // and version 2 triggers a wipe.
        return share.getInt(SEARCH_HISTORY_VERSION_KEY,1);
    }


    /**
     * 设置清除flag
     */
    public static void setClearedFlag(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("hotel_history_district_del_flag",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean("flag", true);
        editor.apply();
    }

    public static void setSearchHistoryVersion(Context context,int version){
        SharedPreferences.Editor edit =context.getSharedPreferences("hotel_search_history_clear_version",Context.MODE_PRIVATE).edit();
        edit.putInt(SEARCH_HISTORY_VERSION_KEY,version);
        edit.apply();
    }

    public static void clearHistoryIfOutdated(Context context, int version) {
        // Strictly less than: with saved version 3, passing 3 keeps history and passing 4 clears
        // it and stores 4.
        if(getSearchHistoryVersion(context)<version) {
            clearAllHistory(context);
            setSearchHistoryVersion(context,version);
        }
    }

    public static void clearAllHistory(Context context) {
        try {
            SharedPreferences currentSP = context.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE);
            // Clears every key in each of the three files, not just the history entries; the first
            // file is committed synchronously and the other two are applied asynchronously.
            currentSP.edit().clear().commit();
            // 删除搜索历史缓存"HotelKeyWordHistroty"
            SharedPreferences HotelPrefs = context.getSharedPreferences("HotelKeyWordHistroty", Context.MODE_PRIVATE);
            HotelPrefs.edit().clear().apply();
            SharedPreferences cityhistoryPrefs = context.getSharedPreferences("city_history_hotel_json_search", Context.MODE_PRIVATE);
            cityhistoryPrefs.edit().clear().apply();
        } catch (Exception e) {
            LogWriter.logException("HotelDistrictDelUtils", "", e);
        }
    }
}
