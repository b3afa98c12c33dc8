/*
 * Records one RN load with its request type, result code, operator, load type, time range, project
 * and app IDs and build type. The caller chains the setters, and the inherited TrendCommand flow
 * sends the record to the client.rn.load table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * RN加载Trend
 *
 */
public class TrendRNLoad extends TrendCommand {
    // 请求方式
    private static final String KEY_TYPE = "type";
    // 请求结果
    private static final String KEY_CODE = "code";
    // 操作
    private static final String KEY_OPERATOR = "operator";
    /**
     * load_type has its own key separate from type, and only loadType sets it.
     */
    private static final String KEY_LOAD_TYPE = "load_type";
    // 请求耗时
    private static final String KEY_TIME_RANGE = "time_range";
    // org区分模块
    private static final String KEY_PROJECT_ID = "projectId";
    // 模块ID
    private static final String KEY_APP_ID = "appId";
    //发布版地对地 areaToarea ，国际版地对地 abroadToAbroad，国内版地对地 localToLocal
    private static final String KEY_BUILD_TYPE = "build_type";


    /**
     * One static table object is shared by all load reports.
     */
    private static final TrendTable CLIENT_RN_LOAD = new TrendTable("client.rn.load",
            "1");

    public TrendRNLoad(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendRNLoad appId(String appId) {
        put(KEY_APP_ID, appId);
        return this;
    }

    public TrendRNLoad code(String code) {
        put(KEY_CODE, code);
        return this;
    }

    public TrendRNLoad operator(String operator) {
        put(KEY_OPERATOR, operator);
        return this;
    }

    public TrendRNLoad projectId(String projectId) {
        put(KEY_PROJECT_ID, projectId);
        return this;
    }

    /**
     * Stores the elapsed-time string under time_range as given, with no unit conversion here.
     */
    public TrendRNLoad time_range(String time_range) {
        put(KEY_TIME_RANGE, time_range);
        return this;
    }

    public TrendRNLoad type(String type) {
        put(KEY_TYPE, type);
        return this;
    }

    public TrendRNLoad loadType(String loadType){
        put(KEY_LOAD_TYPE, loadType);
        return this;
    }

    public TrendRNLoad buildType(String buildType){
        put(KEY_BUILD_TYPE, buildType);
        return this;
    }


    @Override
    protected TrendTable trend() {
        return CLIENT_RN_LOAD;
    }
}
