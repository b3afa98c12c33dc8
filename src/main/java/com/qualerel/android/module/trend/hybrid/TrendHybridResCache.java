/*
 * Records a load outcome with version number, version type and result for the commodload success
 * table, adding these to the TrendHybridBase fields. Each setter writes through the inherited put
 * and returns this.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy资源缓存
 */
public class TrendHybridResCache extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.commodload.success", "1");

    public TrendHybridResCache(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /**
     * Spelled versionnumber here but versionnum in TrendHybridCommonModule, so the two tables
     * receive different field names.
     */
    private static final String KEY_VERSION_NUMBER = "versionnumber";
    private static final String KEY_VERSION_TYPE = "versiontype";
    private static final String KEY_RESULT = "result";


    /**
     * 加载的版本
     */
    public TrendHybridResCache versionNumber(String versionNumber) {
        put(KEY_VERSION_NUMBER, versionNumber);
        return this;
    }

    /**
     * 加载的版本类型
     */
    public TrendHybridResCache versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 加载结果
     */
    public TrendHybridResCache result(String result) {
        put(KEY_RESULT, result);
        return this;
    }
}
