/*
 * Carries a marker's string coordinates and optional animation; isValid requires both lat and lon
 * to be non-empty.
 */
package com.qualerel.android.module.map.entity;

import android.text.TextUtils;

public class JsMarker {
    /** 图标动画 */
    public String animation;
    public String lon;
    public String lat;

    public boolean isValid() {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return false;
        }
        return true;
    }
}
