/*
 * Times RN and H5 page steps for each page. Callers chain the page name, a type string, the time
 * range, the result type and the project ID onto one instance, and the inherited TrendCommand flow
 * sends it to the client.rn.page.load table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 客户端RN页面耗时统计Trend
 */
public class TrendRNPageLoad extends TrendCommand {
    //请求完成的页面
    private static final String KEY_PAGE_NAME = "page_name";
    //细分分类：rn或者h5标识,rndata,h5data 为data操作的耗时,bridge为jsbridge耗时 rnrender为render,h5加载为h5load,h5点击事件为h5click
    private static final String KEY_TYPE = "type";
    //耗时
    private static final String KEY_TIME_RANGE = "time_range";
    //成功或者失败
    private static final String KEY_RESULT_TYPE = "result_type";
    //区分模块
    private static final String KEY_PROJECT_ID = "projectId";

    private static final TrendTable CLIENT_RN_PAGE_LOAD = new TrendTable(
            "client.rn.page.load", "1");

    public TrendRNPageLoad(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * Stores the page name as given, and no null or empty check is made before put.
     */
    public TrendRNPageLoad pageName(String pageNmae) {
        put(KEY_PAGE_NAME,pageNmae);
        return this;
    }

    public TrendRNPageLoad projectId(String projectId){
        put(KEY_PROJECT_ID,projectId);
        return this;
    }

    /**
     * The result type is a free string, and nothing here limits it to success or failure values.
     */
    public TrendRNPageLoad resultType(String resulttype){
        put(KEY_RESULT_TYPE,resulttype);
        return this;
    }

    public TrendRNPageLoad time_range(String time_range){
        put(KEY_TIME_RANGE,time_range);
        return this;
    }

    public TrendRNPageLoad type(String type){
        put(KEY_TYPE,type);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_RN_PAGE_LOAD;
    }

}
