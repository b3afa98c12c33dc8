/*
 * Snapshot of device and app environment values, read once from an IEnvProvider in the constructor
 * and held in public fields that RealReporter serializes with Gson. Several fields are named
 * differently from the provider methods that fill them, and the serialized keys follow the field
 * names. For example, rootStatus is stored in breakout, appId in refId, and extraInfo in
 * pushToken.
 */
package com.qualerel.logsender.trace.entity;

import com.qualerel.logsender.trace.IEnvProvider;

import java.util.Map;

public class EnvData {
    public String mobilePlatform;

    public String mobileVersion;

    public String device;

    public String carrier;

    /**
     * Raw Map taken straight from the provider; Gson serializes whatever entries it holds.
     */
    public Map location;

    public String mobileNumber;

    public String deviceId;

    public String breakout;

    public String refId;

    public String serviceVersion;

    public String appVersion;

    public String memberId;

    public String buildType;

    public String sysCode;

    public String memoryLimit;

    public String isFirstLaunch;

    public String appInstallTime;

    public String pushToken;

    public String isActivePush;

    /**
     * Calls each provider method exactly once; RealReporter builds a new snapshot for every batch
     * it sends, so the values reflect the time of sending, not the time of reporting.
     */
    public EnvData(IEnvProvider provider){
        mobilePlatform = provider.mobilePlatform();
        mobileVersion = provider.osVersion();
        device = provider.deviceModel();
        carrier = provider.simOperator();
        location = provider.locationInfo();
        mobileNumber = provider.mobile();
        deviceId = provider.deviceId();
        breakout = provider.rootStatus();
        refId = provider.appId();
        serviceVersion = provider.configVersion();
        appVersion = provider.appVersion();
        memberId = provider.memberId();
        buildType = provider.buildType();
        sysCode = provider.appCode();
        memoryLimit = provider.maxMemory();
        isFirstLaunch = provider.isFirstLaunch();
        appInstallTime = provider.firstLaunchTime();
        pushToken = provider.extraInfo();
        isActivePush = provider.pushEnabled();
    }
}
