/*
 * Describes the device and client for a hot-patch report. The client version, channel, Android API
 * level, device type and version, VM version and a free remark are set through chained string
 * setters on one instance, and the inherited TrendCommand flow then sends it to the
 * client.android.hotfix table, using trend() to pick the table.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 客户端热补丁发布Trend
 */

public class TrendHotfix extends TrendCommand {
    // 设备类型
    private static final String KEY_DEVICE_TYPE = "device_type";
    // 客户端版本
    private static final String KEY_APP_VERSION = "client_version_num";
    // 渠道号
    private static final String KEY_CHANNEL = "channel_code";
    // android版本
    private static final String KEY_API_VERSION = "android_api_version";
    // 设备版本
    private static final String KEY_DEVICE_VERSION = "device_version_num";
    // 虚拟机版本
    private static final String KEY_VIRTUAL_MACHINE = "virtual_machine_version";
    // 备注
    private static final String KEY_REMARK = "remark";

    /**
     * This is one static table shared by all instances, and trend() returns it unchanged, so every
     * hotfix report goes to the same table.
     */
    private static final TrendTable CLIENT_HOTFIX = new TrendTable(
            "client.android.hotfix", "1");

    public TrendHotfix(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * Each setter stores its argument as given under its key and returns this, so no value is
     * checked or converted here and formatting is the caller's job.
     */
    public TrendHotfix apiVersion(String apiVersion) {
        put(KEY_API_VERSION, apiVersion);
        return this;
    }

    public TrendHotfix appVersion(String appVersion) {
        put(KEY_APP_VERSION, appVersion);
        return this;
    }

    public TrendHotfix channel(String channel) {
        put(KEY_CHANNEL, channel);
        return this;
    }

    public TrendHotfix deviceType(String deviceType) {
        put(KEY_DEVICE_TYPE, deviceType);
        return this;
    }

    public TrendHotfix deviceVersion(String deviceVersion) {
        put(KEY_DEVICE_VERSION, deviceVersion);
        return this;
    }

    public TrendHotfix remark(String remark) {
        put(KEY_REMARK, remark);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_HOTFIX;
    }

    public TrendHotfix virtualMachine(String vmVersion) {
        put(KEY_VIRTUAL_MACHINE, vmVersion);
        return this;
    }

}
