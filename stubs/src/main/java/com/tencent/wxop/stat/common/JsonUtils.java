/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.common): JSON helpers. */
package com.tencent.wxop.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /* Puts the value only when it is a non-empty string. */
    public static void put(JSONObject json, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) json.put(key, value);
    }
}
