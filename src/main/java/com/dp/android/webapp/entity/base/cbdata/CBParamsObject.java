/*
 * Callback parameters: a tag name, the callback data as a string, and a stop flag string.
 */
package com.dp.android.webapp.entity.base.cbdata;

/**
 * 回调参数父类，具体业务继承
 *
 */
public class CBParamsObject {

    public String tagname;

    // 回调data
    public String CBData;

    public String isStop;
}
