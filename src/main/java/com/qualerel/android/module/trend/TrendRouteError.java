/*
 * Records a routing failure for the client.urlio.error table. Callers chain an exception text,
 * project, module, reason and release flag onto one instance and send it through the inherited
 * TrendCommand flow, which reads trend() for the table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

public class TrendRouteError extends TrendCommand{
    private static final String KEY_EXCEPTION = "exception";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_MODULE = "module";
    private static final String KEY_REASON = "reason";
    private static final String KEY_RELEASE_FLAG = "isRelease";
    private static final TrendTable ROUTE_ERROR = new TrendTable(
            "client.urlio.error", "1");

    public TrendRouteError(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendRouteError exception(String exception) {
        put(KEY_EXCEPTION, exception);
        return this;
    }

    public TrendRouteError project(String project) {
        put(KEY_PROJECT, project);
        return this;
    }

    public TrendRouteError module(String module) {
        put(KEY_MODULE, module);
        return this;
    }

    public TrendRouteError reason(String reason) {
        put(KEY_REASON, reason);
        return this;
    }

    /**
     * The release flag is a string the caller supplies, stored under isRelease, unlike the 1 and 0
     * encoding of booleans in TrendGooglePlayChecker.
     */
    public TrendRouteError isRelease(String isRelease) {
        put(KEY_RELEASE_FLAG ,isRelease);
        return this;
    }
    @Override
    protected TrendTable trend() {
        return ROUTE_ERROR;
    }
}
