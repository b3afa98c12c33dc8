/*
 * Builds a timing report for one service request in the client.rtt.elong table. A caller chains
 * the service name, time range, error code and response code onto one instance and then sends it
 * through the inherited TrendCommand flow.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 艺龙接口耗时的trend
 *
 */

public class TrendElongNetRTT extends TrendCommand {
    private static final String KEY_ERROR_CODE = "error_code";
    // 请求服务名
    private static final String KEY_SERVICE_NAME = "service_name";
    private static final String KEY_TIME = "time_range";
    //服务端过程中返回的标识
    private static final String KEY_RSP_CODE = "rsp_code";

    private static final TrendTable CLIENT_RTT = new TrendTable("client.rtt.elong", "1");

    public TrendElongNetRTT(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * The duration is stored under time_range as the caller passes it, so any formatting of the
     * value happens before this call.
     */
    public TrendElongNetRTT costTime(String costTime){
        put(KEY_TIME, costTime);
        return this;
    }

    public TrendElongNetRTT errorCode(String errorCode) {
        put(KEY_ERROR_CODE, errorCode);
        return this;
    }

    public TrendElongNetRTT rspCode(String rspCode) {
        put(KEY_RSP_CODE, rspCode);
        return this;
    }

    public TrendElongNetRTT serviceName(String serviceName) {
        put(KEY_SERVICE_NAME, serviceName);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_RTT;
    }

}
