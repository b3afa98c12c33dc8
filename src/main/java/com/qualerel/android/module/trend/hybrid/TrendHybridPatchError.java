/*
 * Reports failures while applying hybrid patch packages. The record carries a success count,
 * project, error type, error detail and local and server versions, plus the TrendHybridBase
 * fields. All values are strings handed to the inherited put under fixed keys, so numeric values
 * such as the success count must be converted by the caller.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hybrid 差分包错误统计
 */
public class TrendHybridPatchError extends TrendHybridBase {
    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.patch.err", "1");

    public TrendHybridPatchError(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /**
     * successCount() stores under sucCount, so method name and key differ.
     */
    private static final String KEY_SUC_COUNT = "sucCount";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_ERR_TYPE = "errType";
    private static final String KEY_PATCH_ERR = "patchErr";
    /**
     * Versions are plain strings and are not compared here; the caller decides which error type
     * applies.
     */
    private static final String KEY_LOCAL_VERSION = "localVersion";
    private static final String KEY_SERVER_VERSION = "serverVersion";

    /**
     * 成功的打包次数
     */
    public TrendHybridPatchError successCount(String successCount) {
        put(KEY_SUC_COUNT, successCount);
        return this;
    }

    /**
     * 项目
     */
    public TrendHybridPatchError project(String project) {
        put(KEY_PROJECT, project);
        return this;
    }

    /**
     * 错误类型
     * 1：本地版本等于服务端查询版本
     * 2：服务端查询版本小于本地版本
     * 3：本地版本小于服务端最小版本
     * 4：反差分包线程异常
     * 5：反差分包异常
     */
    public TrendHybridPatchError errType(String errType) {
        // Takes a String, so type 3 is passed as "3", and the value is not checked against the
        // listed range.
        put(KEY_ERR_TYPE, errType);
        return this;
    }

    /**
     * 打包异常信息
     */
    public TrendHybridPatchError patchErr(String patchErr) {
        put(KEY_PATCH_ERR, patchErr);
        return this;
    }
    /**
     * 本地版本
     */
    public TrendHybridPatchError localVersion(String localVersion) {
        put(KEY_LOCAL_VERSION, localVersion);
        return this;
    }

    /**
     * 服务端版本
     */
    public TrendHybridPatchError serverVersion(String serverVersion) {
        put(KEY_SERVER_VERSION, serverVersion);
        return this;
    }
}
