/*
 * Builds a record for the hybrid open result table from description, version, path, result and
 * projectId fields, plus the shared TrendHybridBase fields. The setters store strings through the
 * inherited put and return this. Because the inherited setters return TrendHybridBase, chain this
 * class's setters first.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hybrid Service 统计
 */
public class TrendHybridOpenResult extends TrendHybridBase {
    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.open.result", "1");

    public TrendHybridOpenResult(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_DESC = "desc";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PATH = "path";
    private static final String KEY_RESULT = "result";
    /**
     * Written by projectId(), with the same key text used by TrendVVStatus and
     * TrendHybridApiCount, though each of those targets its own table.
     */
    private static final String KEY_PROJECT_ID = "projectId";

    /**
     * 事件描述
     */
    public TrendHybridOpenResult desc(String desc) {
        put(KEY_DESC, desc);
        return this;
    }

    /**
     * 版本号
     */
    public TrendHybridOpenResult version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 项目路径
     */
    public TrendHybridOpenResult path(String path) {
        put(KEY_PATH, path);
        return this;
    }

    /**
     * 执行结果
     */
    public TrendHybridOpenResult result(String result) {
        put(KEY_RESULT, result);
        return this;
    }

    /**
     * 调用模块
     */
    public TrendHybridOpenResult projectId(String projectId) {
        put(KEY_PROJECT_ID, projectId);
        return this;
    }
}
