/*
 * Counts H5 interface calls by building a record for the table below. Unlike most hybrid records
 * it extends TrendCommand directly, so the TrendHybridBase device and environment setters are not
 * available. Each of its nine setters stores a string through the inherited put under a fixed key
 * and returns this, so they can be chained in any order.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * H5接口调用次数统计
 */
public class TrendHybridApiCount extends TrendCommand {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.api.count", "1");

    public TrendHybridApiCount(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_URL = "url";
    private static final String KEY_WEBSITE = "webSite";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_PROJECT_ID = "projectId";
    /**
     * Has the same key text as in TrendHybridBase, but it is declared here because this class does
     * not inherit from that base.
     */
    private static final String KEY_RELEASE = "release";
    /**
     * version() writes under versionNumber while versionType() writes under versionType, so method
     * name and key differ for the first.
     */
    private static final String KEY_VERSION = "versionNumber";
    private static final String KEY_VERSION_TYPE = "versionType";
    private static final String KEY_METHOD_NAME = "methodName";
    private static final String KEY_METHOD_OBJ = "methodObj";

    /**
     * 调用接口URL
     */
    public TrendHybridApiCount url(String url) {
        put(KEY_URL, url);
        return this;
    }

    /**
     * 落地页地址
     */
    public TrendHybridApiCount website(String website) {
        put(KEY_WEBSITE, website);
        return this;
    }

    /**
     * 接口调用所在应用
     */
    public TrendHybridApiCount domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }

    /**
     * 项目ID
     */
    public TrendHybridApiCount projectId(String projectId) {
        put(KEY_PROJECT_ID, projectId);
        return this;
    }

    /**
     * 是否正式环境
     */
    public TrendHybridApiCount isRelease(String isRelease) {
        // The flag is a String and is stored as given, with no conversion to a boolean.
        put(KEY_RELEASE, isRelease);
        return this;
    }

    /**
     * HY版本号
     */
    public TrendHybridApiCount version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 本次访问版本类型
     */
    public TrendHybridApiCount versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 调用方法名
     */
    public TrendHybridApiCount methodName(String methodName) {
        put(KEY_METHOD_NAME, methodName);
        return this;
    }

    /**
     * 调用接口对象
     */
    public TrendHybridApiCount methodObj(String methodObj) {
        put(KEY_METHOD_OBJ, methodObj);
        return this;
    }
}
