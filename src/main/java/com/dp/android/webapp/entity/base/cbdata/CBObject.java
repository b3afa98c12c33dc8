/*
 * Holds a callback's cache key, target plugin and tag names, and its parameter object.
 */
package com.dp.android.webapp.entity.base.cbdata;

public class CBObject {

    public String cacheKey;
    // H5回调客户端传参,标志回调方法
    public String pluginname;
    // H5回调客户端传参,标志回调方法
    public String tagname;
    // 回调参数
    public CBParamsObject param;
}
