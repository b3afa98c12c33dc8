/*
 * Records the result of loading the hybrid common module for the table below. It adds version,
 * version type, network and result fields to the TrendHybridBase fields, and each setter stores
 * its string through the inherited put and returns this.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy公共模块请求结果
 */
public class TrendHybridCommonModule extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.commodload.result", "1");

    public TrendHybridCommonModule(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /**
     * Spelled versionnum and versiontype here, while TrendHybridResCache uses versionnumber. The
     * key text is what put receives, so each class's spelling must be kept as it is.
     */
    private static final String KEY_VERSION = "versionnum";
    private static final String KEY_VERSION_TYPE = "versiontype";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_RESULT = "result";

    /**
     * 版本号
     */
    public TrendHybridCommonModule version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 版本类型： DEBUG/BETA/ALPHA/RELEASE
     */
    public TrendHybridCommonModule versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 网络类型
     */
    public TrendHybridCommonModule network(String network) {
        put(KEY_NETWORK, network);
        return this;
    }

    /**
     * 请求结果
     */
    public TrendHybridCommonModule result(String result) {
        put(KEY_RESULT, result);
        return this;
    }
}
