/*
 * Builds an HTTPS check record with carrier, domain, HTTP code and time fields on top of the
 * TrendHybridBase fields. Each value is stored by the inherited put under a fixed key.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy HTTPS检查
 */
public class TrendHybridHttpsCheck extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.https.check", "1");

    public TrendHybridHttpsCheck(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_CARRIER = "carrier";
    private static final String KEY_DOMAIN = "domain";
    /**
     * httpCode takes a String, so a status such as 404 must be passed as "404".
     */
    private static final String KEY_HTTP_CODE = "httpcode";
    private static final String KEY_TIME = "time";


    /**
     * 运营商
     */
    public TrendHybridHttpsCheck carrier(String carrier) {
        // carrier has its own key here, separate from the networkproviders key that netProvider in
        // TrendHybridBase writes.
        put(KEY_CARRIER, carrier);
        return this;
    }

    /**
     * 域
     */
    public TrendHybridHttpsCheck domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }


    /**
     * 结果
     */
    public TrendHybridHttpsCheck httpCode(String httpCode) {
        put(KEY_HTTP_CODE, httpCode);
        return this;
    }

    /**
     * 时间
     */
    public TrendHybridHttpsCheck time(String time) {
        put(KEY_TIME, time);
        return this;
    }
}
