/*
 * Builds one request-timing record for the client.rtt table. The caller chains the service name,
 * result, time range, error code, carrier, request and response sizes, scheme and build type onto
 * an instance, all as strings already formatted, and sends it through the inherited TrendCommand
 * flow.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 接口耗时的trend
 */

public class TrendNetRTT extends TrendCommand {
    // 请求接口名称
    private static final String KEY_SERVICE_NAME = "service_name";
    // 请求结果
    private static final String KEY_RESULT = "result";
    // 请求耗时
    private static final String KEY_TIME = "time_range";
    // 错误码
    private static final String KEY_ERROR_CODE = "error_code";
    // 网络制式
    private static final String KEY_CARRIER = "carrier";
    // 请求大小
    private static final String KEY_REQ_SIZE = "req_size_range";
    // 返回大小
    private static final String KEY_RSP_SIZE = "rsp_size_range";
    // 接口协议
    private static final String KEY_SCHEME = "scheme";

    private static final String KEY_BUILD_TYPE = "build_type";

    private static final TrendTable CLIENT_RTT = new TrendTable(
            "client.rtt", "1");

    public TrendNetRTT(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendNetRTT buildType(String buildType){
        put(KEY_BUILD_TYPE, buildType);
        return this;
    }

    public TrendNetRTT carrier(String carrier) {
        put(KEY_CARRIER, carrier);
        return this;
    }

    /**
     * Every setter stores its string as given and returns this, so durations and sizes must
     * already be in the form the report expects.
     */
    public TrendNetRTT costTime(String costTime){
        put(KEY_TIME, costTime);
        return this;
    }

    public TrendNetRTT errorCode(String errorCode) {
        put(KEY_ERROR_CODE, errorCode);
        return this;
    }

    public TrendNetRTT reqSize(String reqSize) {
        put(KEY_REQ_SIZE, reqSize);
        return this;
    }

    public TrendNetRTT result(String result) {
        put(KEY_RESULT, result);
        return this;
    }

    public TrendNetRTT rspSize(String rspSize) {
        put(KEY_RSP_SIZE, rspSize);
        return this;
    }

    public TrendNetRTT scheme(String scheme) {
        put(KEY_SCHEME, scheme);
        return this;
    }

    public TrendNetRTT serviceName(String serviceName) {
        put(KEY_SERVICE_NAME, serviceName);
        return this;
    }

    /**
     * trend() returns the one static table, so every instance reports to client.rtt whichever
     * fields were set.
     */
    @Override
    protected TrendTable trend() {
        return CLIENT_RTT;
    }

}
