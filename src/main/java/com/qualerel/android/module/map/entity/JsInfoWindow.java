/*
 * Carries the string fields of one map info window; isValid accepts it whenever content is
 * non-empty, leaving position and width optional.
 */
package com.qualerel.android.module.map.entity;

import android.text.TextUtils;

public class JsInfoWindow {
    /** 窗口内容 */
    public String content;
    /** 发出本信息窗口的经度 */
    public String lon;
    /** 发出本信息窗口的纬度 */
    public String lat;
    /** 窗口的最大宽度 */
    public String maxWidth;

    public boolean isValid() {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }
}
