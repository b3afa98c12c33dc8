/*
 * Collects fields for a URL-route record. Each setter stores its string through the inherited put
 * under one of the keys below and returns this for chaining, while trend() points the base class
 * at the single static table. The url, version_type and version_number keys have the same spelling
 * as in TrendWakeReceive, which targets a different table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 中台URL路由 统计
 */
public class TrendUrlRoute extends TrendCommand {

    /**
     * Static, so every instance reports the same table object.
     */
    private static final TrendTable CLIENT_URL_ROUTE = new TrendTable("client.urlroute", "1");

    public TrendUrlRoute(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_URL_ROUTE;
    }

    private final static String KEY_TYPE = "type";
    private final static String KEY_URL = "url";
    private final static String KEY_VERSION_TYPE = "version_type";
    private final static String KEY_VERSION_NUMBER = "version_number";

    /**
     * 数据类型，网络请求还是本地请求
     */
    public TrendUrlRoute type(String type) {
        put(KEY_TYPE, type);
        return this;
    }

    /**
     * 数据统计的地址
     */
    public TrendUrlRoute url(String url) {
        put(KEY_URL, url);
        return this;
    }

    /**
     * 本次访问版本类型: ALPHA-内测;BETA-公测;RELEASE-正式类型
     */
    public TrendUrlRoute versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 本次访问版本，格式如:6.2.2
     */
    public TrendUrlRoute versionNumber(String versionNumber) {
        put(KEY_VERSION_NUMBER, versionNumber);
        return this;
    }
}
