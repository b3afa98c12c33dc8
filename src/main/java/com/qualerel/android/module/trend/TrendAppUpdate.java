/*
 * Builds one app-update report for the client.android.apk.update table. Callers create it with a
 * TrendClient, chain the setters to fill string fields such as old and new version, result, type,
 * URL and SHA-1 values, and then send it through the inherited TrendCommand flow, which calls
 * trend() to pick the table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 新版本检测
 *
 */

public class TrendAppUpdate extends TrendCommand {
    /**
     * These strings are the keys the values are recorded under, so renaming one changes the
     * reported field and not just a local name.
     */
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_OLD_VERSION = "old_version";
    private static final String KEY_RESULT = "update_result";
    private static final String KEY_TYPE = "update_type";
    private static final String KEY_URL = "update_url";
    private static final String KEY_SHA1 = "update_sha1";
    private static final String KEY_SHA1_SWITCH = "update_sha1_switch";
    private static final String KEY_OPERATOR = "operator";

    /**
     * The table is static and shared, so every instance reports to the same table with the same
     * second argument.
     */
    private static final TrendTable CLIENT_APP_UPDATE = new TrendTable(
            "client.android.apk.update", "1");

    public TrendAppUpdate(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * Each setter passes its argument to the inherited put under one fixed key and returns this,
     * so the setters can be chained in any order before sending.
     */
    public TrendAppUpdate newVersion(String newVersion) {
        put(KEY_NEW_VERSION, newVersion);
        return this;
    }

    public TrendAppUpdate oldVersion(String oldVersion) {
        put(KEY_OLD_VERSION, oldVersion);
        return this;
    }

    public TrendAppUpdate operator(String operator){
        put(KEY_OPERATOR, operator);
        return this;
    }

    public TrendAppUpdate result(String result) {
        put(KEY_RESULT, result);
        return this;
    }

    public TrendAppUpdate sha1(String sha1) {
        put(KEY_SHA1, sha1);
        return this;
    }

    public TrendAppUpdate sha1Switch(String sha1Switch) {
        put(KEY_SHA1_SWITCH, sha1Switch);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_APP_UPDATE;
    }

    public TrendAppUpdate type(String type) {
        put(KEY_TYPE, type);
        return this;
    }

    public TrendAppUpdate url(String url) {
        put(KEY_URL, url);
        return this;
    }

}
