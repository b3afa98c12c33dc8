/*
 * One named trend measurement with a string value and a map of string tags. The name is fixed from
 * a TrendTable at build time, while the value and tags can change later.
 */
package com.qualerel.trend.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TrendPoint {
    private final String name;
    private final Map<String, String> tagList;
    private String value;       //数值

    private TrendPoint(TrendTable table) {
        this.name = table.name();
        this.value = table.value();
        this.tagList = new HashMap<>();
    }

    public static TrendPoint build(TrendTable table) {
        return new TrendPoint(table);
    }

    /**
     * A null or empty key returns null without reading the map.
     */
    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return tagList.get(key);
    }

    /**
     * Null or empty keys and null values are ignored and give null; otherwise it returns the key's
     * previous value, as HashMap.put does.
     */
    public String put(String k, String v) {
        if (TextUtils.isEmpty(k) || v == null) {
            return null;
        }

        return tagList.put(k, v);
    }

    /**
     * A null or empty key is ignored, as is a key that is not present.
     */
    public void remove(String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }

        if (tagList.containsKey(k)) {
            tagList.remove(k);
        }

    }

    public void setValue(String value) {
        this.value = value;
    }

}
