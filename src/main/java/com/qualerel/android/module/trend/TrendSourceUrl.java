/*
 * Builds a tracking record for the table created below by chaining setters. The constructor hands
 * the client to the TrendCommand base, and trend() reports the shared table. Each setter passes
 * its argument to the inherited put under a fixed key and returns this. Every setter returns
 * TrendSourceUrl, so the calls can be chained in any order.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * V1 数据渠道跟踪
 */
public class TrendSourceUrl extends TrendCommand {

    /**
     * A single table instance is shared by all TrendSourceUrl objects, so trend() returns the same
     * reference on every call.
     */
    private static final TrendTable SOURCE_URL = new TrendTable("client.urlio.trend", "1");

    public TrendSourceUrl(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return SOURCE_URL;
    }

    private final static String KEY_TYPE = "AType";
    private final static String KEY_PAGE = "APage";
    private final static String KEY_MODULE = "BModule";
    private final static String KEY_PROJECT = "BProject";
    private final static String KEY_PROJECT_ID = "BId";

    /**
     * 参照的来源类型: 1-server;2-client
     */
    public TrendSourceUrl typeA(String typeA) {
        put(KEY_TYPE, typeA);
        return this;
    }

    /**
     * 参照的来源页面
     */
    public TrendSourceUrl pageA(String pageA) {
        put(KEY_PAGE, pageA);
        return this;
    }

    /**
     * 需要参照的当前应用
     */
    public TrendSourceUrl moduleB(String moduleB) {
        put(KEY_MODULE, moduleB);
        return this;
    }

    /**
     * 需要参照的当前项目
     */
    public TrendSourceUrl projectB(String projectB) {
        put(KEY_PROJECT, projectB);
        return this;
    }

    /**
     * 需要参照的当前Id
     */
    public TrendSourceUrl idB(String idB) {
        put(KEY_PROJECT_ID, idB);
        return this;
    }

}
