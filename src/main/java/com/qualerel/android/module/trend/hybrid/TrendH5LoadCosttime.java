/*
 * Records web page load timings for the table below, on top of the shared device and environment
 * setters of TrendHybridBase. Every timing is taken as a String and stored as given, so units and
 * formatting are up to the caller. The setters here return TrendH5LoadCosttime but the inherited
 * ones return TrendHybridBase, so call this class's setters first when chaining.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * hy web加载耗时统计
 */
public class TrendH5LoadCosttime extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("client.h5.webload.loadtime", "1");

    public TrendH5LoadCosttime(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_URL = "url";
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_WEBLOAD_TIME = "webloadtime";
    private static final String KEY_ALL_TIME = "alltime";
    private static final String KEY_PAGE_TYPE = "pagetype";
    /**
     * Written by initTime. Key spellings mix cases, such as pageId and webloadtime, and are passed
     * to put exactly as written.
     */
    private static final String KEY_INIT_TIME = "initialwebtime";

    /**
     * web初始化时长
     */
    public TrendH5LoadCosttime initTime(String time) {
        put(KEY_INIT_TIME, time);
        return this;
    }

    /**
     * h5加载时长
     */
    public TrendH5LoadCosttime webloadTime(String time) {
        put(KEY_WEBLOAD_TIME, time);
        return this;
    }

    /**
     * 页面从创建到显示的总时长
     */
    public TrendH5LoadCosttime alltime(String time) {
        put(KEY_ALL_TIME, time);
        return this;
    }

    /**
     * 本地页面和h5页面
     */
    public TrendH5LoadCosttime setPageType(String pageview) {
        put(KEY_PAGE_TYPE, pageview);
        return this;
    }

    /**
     * 页面id
     */
    public TrendH5LoadCosttime setPageid(String id) {
        put(KEY_PAGE_ID, id);
        return this;
    }

    /**
     * webview-url
     */
    public TrendH5LoadCosttime setUrl(String url) {
        put(KEY_URL, url);
        return this;
    }
}
