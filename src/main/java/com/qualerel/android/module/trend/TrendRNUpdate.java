/*
 * Reports the outcome of an RN update request to the client.rn.update table, with the result code,
 * operator, project and app IDs, build type and a type string. The caller chains the setters on
 * one instance and then sends it through the inherited TrendCommand flow.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * RN更新统计Trend
 */
public class TrendRNUpdate extends TrendCommand {

    // 请求结果
    private static final String KEY_CODE = "code";
    // 操作
    private static final String KEY_OPERATOR = "operator";
    // org区分模块
    private static final String KEY_PROJECT_ID = "projectId";
    // 模块ID
    private static final String KEY_APP_ID = "appId";
    //发布版地对地 areaToarea ，国际版地对地 abroadToAbroad，国内版地对地 localToLocal
    private static final String KEY_BUILD_TYPE = "build_type";
    //https 或者 http 请求
    private static final String KEY_TYPE = "type";


    /**
     * A static table is shared by every update report and returned by trend() below.
     */
    private static final TrendTable CLIENT_RN_UPDATE = new TrendTable("client.rn.update",
            "1");

    public TrendRNUpdate(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendRNUpdate appId(String appId) {
        put(KEY_APP_ID, appId);
        return this;
    }

    public TrendRNUpdate code(String code) {
        put(KEY_CODE, code);
        return this;
    }

    public TrendRNUpdate operator(String operator) {
        put(KEY_OPERATOR, operator);
        return this;
    }

    public TrendRNUpdate projectId(String projectId) {
        put(KEY_PROJECT_ID, projectId);
        return this;
    }

    public TrendRNUpdate buildType(String buildType){
        put(KEY_BUILD_TYPE, buildType);
        return this;
    }

    /**
     * The value is stored as given, and nothing here requires it to be http or https.
     */
    public TrendRNUpdate type(String type){
        put(KEY_TYPE, type);
        return this;
    }
    @Override
    protected TrendTable trend() {
        return CLIENT_RN_UPDATE;
    }
}
