/*
 * Callback parameters: a tag name, an isStop flag kept as a string, and callback data as a JSON
 * string.
 */
package com.qualerel.android.module.webapp.entity.base;

public class CBParamsObject {

    // tagname
    public String tagname;

    //是否继续传递
    public String isStop;

    // 回调数据，json类型
    public String CBData;
}
