/*
 * Decides from a JSON config keyed by module name whether a UI component is hidden; each module
 * object either hides everything with isHide or lists hidden keys under keys. setConfigJson stores
 * the config and drops the cache, and isComponentHidden parses the JSON again on each lookup that
 * misses the cache. All state is static and shared by every caller.
 */
package com.dp.android.elong;

import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态控制组件显示隐藏配置<br/> isHide true(隐藏)、false(显示)<br/> keys 需要隐藏的控件key<br/>
 * demo { "app" : {"isHide":true,"keys":["keys1","keys2"]}, ….. }
 */
public class DynamicComponentConfig {

    /**
     * 默认模块名
     */
    public static String defaultModule = "app";

    /**
     * 配置json
     */
    private static String configJson = "";

    /**
     *  缓存需要隐藏的组件，格式为 module:key
     */
    private static List<String> hiddenKeysCache ;

    /**
     * Clears hiddenKeysCache, so keys are looked up again in the new config.
     */
    public static void setConfigJson(String configJson) {
        DynamicComponentConfig.configJson = configJson;
        hiddenKeysCache = null;
    }

    public static boolean isComponentHidden(String module, String key) {
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A cached "module:key" entry answers without parsing. Only key matches are cached, so a
        // miss parses the whole JSON again.
        if(hiddenKeysCache!=null && hiddenKeysCache.contains(module+":"+key)){
            return true;
        }
        try {
            // The literal string "null" is treated like having no config.
            if (TextUtils.isEmpty(configJson) || "null".equals(configJson)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(configJson);

            final JSONObject jsonObjectIn = jsonObject.optJSONObject(module);
            if (null != jsonObjectIn) {
                // isHide true hides every key of the module, and this answer is not cached.
                boolean isHide = jsonObjectIn.optBoolean("isHide");
                if (isHide)
                    return true;
                JSONArray jsonArray = jsonObjectIn.optJSONArray("keys");
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Example: with config {"app":{"keys":["a"]}}, the lookup ("app","a")
                        // caches "app:a" and returns true, while ("app","b") ends the loop and
                        // returns false.
                        if (key.equals(jsonArray.getString(i))) {
                            if(hiddenKeysCache==null){
                                hiddenKeysCache = new ArrayList<>();
                            }
                            hiddenKeysCache.add(module+":"+key);
                            return true;
                        }
                    }
                } else {
                    // A module without a keys array shows all its keys; an absent module also
                    // shows them, through the return at the end.
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.logException("DynamicComponentConfig", 0, e);
        }

        return false;
    }
}
