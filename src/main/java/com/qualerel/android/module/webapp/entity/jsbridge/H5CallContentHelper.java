package com.qualerel.android.module.webapp.entity.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Parses the JSON an H5 page sends with a bridge call ({"CBPluginName", "CBTagName", "param",
 * "bridgeInfo"}) into an H5CallTObject whose param has the asked type.
 */
public class H5CallContentHelper {

    public static <T> H5CallTObject<T> fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, new TypeReference<H5CallTObject<T>>(clazz) {
        });
    }
}
