/*
 * Fills a record for the table below by chaining url, versionType and versionNumber. Each passes
 * its value to the inherited put under a fixed key and returns this, and trend() tells the base
 * class which table the record belongs to.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * Scheme 统计
 */
public class TrendWakeReceive extends TrendCommand {


    /**
     * Held in one static field, so every instance returns the same table from trend().
     */
    private static final TrendTable TREND_TABLE = new TrendTable("client.wake.receive", "1");

    public TrendWakeReceive(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private final static String KEY_URL = "url";
    private final static String KEY_VERSION_TYPE = "version_type";
    private final static String KEY_VERSION_NUMBER = "version_number";

    /**
     * 数据统计的地址
     */
    public TrendWakeReceive url(String url) {
        put(KEY_URL, url);
        return this;
    }

    /**
     * 本次访问版本类型: ALPHA-内测;BETA-公测;RELEASE-正式类型
     */
    public TrendWakeReceive versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 本次访问版本，格式如:6.2.2
     */
    public TrendWakeReceive versionNumber(String versionNumber) {
        put(KEY_VERSION_NUMBER, versionNumber);
        return this;
    }

}
