/*
 * Gives hybrid tracking records a common set of device and environment setters. It is abstract and
 * leaves trend() to its subclasses, each of which here overrides it with its own table. Each
 * setter writes a string through the inherited put and returns this typed as TrendHybridBase. In a
 * chain, call subclass-specific setters before these.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;

public abstract class TrendHybridBase extends TrendCommand {

    public TrendHybridBase(TrendClient client) {
        super(client);
    }

    private static final String KEY_REF_ID = "refId";
    private static final String KEY_RELEASE = "release";
    private static final String KEY_OS_NAME = "osName";
    /**
     * sdkVersion stores under sdkInt, and the value is a String, so an API level such as 30 is
     * passed as "30".
     */
    private static final String KEY_SDK_VERSION = "sdkInt";
    private static final String KEY_DEVICE_NAME = "deviceName";
    /**
     * netProvider and city write under all-lowercase keys, unlike the camel-case refId or osName.
     */
    private static final String KEY_NET_PROVIDER = "networkproviders";
    private static final String KEY_CITY = "cityname";

    /**
     * 来源ID
     */
    public TrendHybridBase refID(String refID) {
        put(KEY_REF_ID, refID);
        return this;
    }

    /**
     * 环境
     */
    public TrendHybridBase isRelease(String isRelease) {
        put(KEY_RELEASE, isRelease);
        return this;
    }

    /**
     * 操作系统
     */
    public TrendHybridBase osName(String osName) {
        put(KEY_OS_NAME, osName);
        return this;
    }

    /**
     * 系统SDK版本
     */
    public TrendHybridBase sdkVersion(String sdkVersion) {
        put(KEY_SDK_VERSION, sdkVersion);
        return this;
    }

    /**
     * 设备
     */
    public TrendHybridBase deviceName(String deviceName) {
        put(KEY_DEVICE_NAME, deviceName);
        return this;
    }

    /**
     * 网络运营商
     */
    public TrendHybridBase netProvider(String netProvider) {
        put(KEY_NET_PROVIDER, netProvider);
        return this;
    }

    /**
     * 城市
     */
    public TrendHybridBase city(String city) {
        put(KEY_CITY, city);
        return this;
    }
}
