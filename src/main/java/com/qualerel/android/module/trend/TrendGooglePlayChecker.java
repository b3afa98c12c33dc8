/*
 * Reports whether Google Play and its services are installed and whether a connection succeeded,
 * as one record in the client.google.checker table. The caller chains the setters and then sends
 * it through the inherited flow.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * Google Play 安装及连接状态检测
 *
 */
public class TrendGooglePlayChecker extends TrendCommand {

    private static final TrendTable GOOGLE_PLAY_CHECKER = new TrendTable(
            "client.google.checker", "1");

    public TrendGooglePlayChecker(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * The int is turned into its decimal string, so areaType(2) stores area_type=2.
     */
    public TrendGooglePlayChecker areaType(int area_type) {
        put("area_type", String.valueOf(area_type));
        return this;
    }

    /**
     * Booleans are stored as the strings 1 and 0, so connected(false) stores connected=0 and the
     * field stays plain text like the others.
     */
    public TrendGooglePlayChecker connected(boolean connected) {
        put("connected", connected ? "1" : "0");
        return this;
    }

    public TrendGooglePlayChecker isInstallGooglePlay(boolean isInstall) {
        put("install_play", isInstall ? "1" : "0");
        return this;
    }

    public TrendGooglePlayChecker isInstallGooglePlayService(boolean isInstall) {
        put("install_service", isInstall ? "1" : "0");
        return this;
    }

    @Override
    protected TrendTable trend() {
        return GOOGLE_PLAY_CHECKER;
    }
}
