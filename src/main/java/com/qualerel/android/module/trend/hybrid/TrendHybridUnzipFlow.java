/*
 * Builds a record for the unzip flow table with type, code and desc fields. It extends
 * TrendCommand directly, so none of the TrendHybridBase setters apply.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 统计类：zip
 */
public class TrendHybridUnzipFlow extends TrendCommand {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.unzip.flow", "1");

    public TrendHybridUnzipFlow(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_CODE = "code";
    private static final String KEY_DESC = "desc";

    /**
     * 渠道
     */
    public TrendHybridUnzipFlow type(int type) {
        // type and code take an int and store its decimal text through String.valueOf, so code(-1)
        // stores "-1".
        put(KEY_TYPE, String.valueOf(type));
        return this;
    }

    /**
     * 错误码
     */
    public TrendHybridUnzipFlow code(int code) {
        put(KEY_CODE, String.valueOf(code));
        return this;
    }

    /**
     * zip包文件地址
     */
    public TrendHybridUnzipFlow desc(String desc) {
        // Stored unchanged; unlike type and code, no conversion happens.
        put(KEY_DESC, desc);
        return this;
    }
}
