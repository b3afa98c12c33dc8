/*
 * Groups a tag name, a plugin name, callback parameters and the key the callback is stored under,
 * all public and unchecked.
 */
package com.qualerel.android.module.webapp.entity.base;

public class CBObject {

    // 标签名
    public String tagname;

    // 插件名
    public String pluginname;

    // 参数
    public CBParamsObject param;

    // 回调存储key
    public String cacheKey;
}
