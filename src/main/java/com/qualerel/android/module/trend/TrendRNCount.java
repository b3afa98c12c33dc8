/*
 * Counts RN bridge calls. Each instance records the bridge module and method, an operator, a build
 * type and a cost time, and the inherited TrendCommand flow sends it to the client.rn.api.count
 * table once the caller has chained the setters.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 客户端RN接口调用统计Trend
 */
public class TrendRNCount extends TrendCommand {
    //请求的方法
    private static final String KEY_BRIDGE_METHOD = "bridgeMethod";
    //请求的模块
    private static final String KEY_BRIDGE_MODULE = "bridgeModule";
    //发布版地对地 areaToarea ，国际版地对地 abroadToAbroad，国内版地对地 localToLocal
    private static final String KEY_BUILD_TYPE = "build_type";
    //耗时
    private static final String KEY_TIME_RANGE = "costTime_range";
    //操作(一个模块一个操作就一个方法)
    private static final String KEY_OPERATOR ="operator";

    /**
     * The table is static and shared, so it is the same for every count report.
     */
    private static final TrendTable CLIENT_RN_COUNT = new TrendTable(
            "client.rn.api.count", "1");

    public TrendRNCount(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendRNCount bridgeMethod(String bridgeMethod){
        put(KEY_BRIDGE_METHOD,bridgeMethod);
        return this;
    }

    public TrendRNCount bridgeModule(String bridgeModule){
        put(KEY_BRIDGE_MODULE,bridgeModule);
        return this;
    }

    public TrendRNCount buildType(String buildType){
        put(KEY_BUILD_TYPE,buildType);
        return this;
    }

    public TrendRNCount operator(String operator){
        put(KEY_OPERATOR,operator);
        return this;
    }

    /**
     * Although the method is named time_range, the value is stored under costTime_range, not
     * time_range as in the other RN reports.
     */
    public TrendRNCount time_range(String time_range){
        put(KEY_TIME_RANGE,time_range);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_RN_COUNT;
    }
}
