/*
 * Collects wallet-related fields for the table below. The ten setters each pass their string to
 * the inherited put under the matching key constant and return this, so a whole record is built in
 * one chain. trend() is declared after the setters but, as in the sibling classes, simply returns
 * the static table. No setter checks its argument before calling put.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 钱包统计
 */
public class TrendWallet extends TrendCommand {

    /**
     * Static and shared by all instances, so trend() returns this same reference every time.
     */
    private static final TrendTable CLIENT_WALLET = new TrendTable("client.pay.wallet", "1");

    public TrendWallet(TrendClient client) {
        super(client);
    }

    /**
     * Each constant's text is the exact field name put receives. Renaming a constant is harmless,
     * but changing its text changes the stored field.
     */
    private static final String KEY_TIME_RANGE = "timeRange";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_OPERATION_TYPE = "operationType";
    private static final String KEY_OS = "os";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_VERSION = "version";
    private static final String KEY_FROM = "from";
    private static final String KEY_PROJECT_TAG = "projectTag";
    private static final String KEY_RESPONSE_CODE = "responseCode";
    private static final String KEY_RESPONSE_DESC = "responseDesc";

    /**
     * 开始结束时间，格式如: yyyy-MM-dd~yyyy-MM-dd
     */
    public TrendWallet timeRange(String timeRange) {
        // The range is passed as one string, such as two dates joined by a tilde, and is not split
        // or parsed here.
        put(KEY_TIME_RANGE, timeRange);
        return this;
    }

    /**
     * 手机生产商
     */
    public TrendWallet manufacturer(String manufacturer) {
        put(KEY_MANUFACTURER, manufacturer);
        return this;
    }

    /**
     * 操作类型，如:文件流、抓包、系统日志、主动提供
     */
    public TrendWallet operationType(String operationType) {
        put(KEY_OPERATION_TYPE, operationType);
        return this;
    }

    /**
     * OS厂家类型，如: MIUI、Flyme等
     */
    public TrendWallet os(String os) {
        put(KEY_OS, os);
        return this;
    }

    /**
     * 平台类型，如: ANDROID、IOS等
     */
    public TrendWallet platform(String platform) {
        put(KEY_PLATFORM, platform);
        return this;
    }

    /**
     * 本次访问版本，格式如: 6.2.2
     */
    public TrendWallet version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 渠道号
     */
    public TrendWallet from(String from) {
        put(KEY_FROM, from);
        return this;
    }

    /**
     * 标签
     */
    public TrendWallet projectTag(String projectTag) {
        put(KEY_PROJECT_TAG, projectTag);
        return this;
    }

    /**
     * 响应代码
     */
    public TrendWallet responseCode(String responseCode) {
        // Takes a String, unlike the int-taking code setters elsewhere in the module, so callers
        // convert numbers themselves.
        put(KEY_RESPONSE_CODE, responseCode);
        return this;
    }

    /**
     * 响应描述
     */
    public TrendWallet responseDesc(String responseDesc) {
        put(KEY_RESPONSE_DESC, responseDesc);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_WALLET;
    }
}
