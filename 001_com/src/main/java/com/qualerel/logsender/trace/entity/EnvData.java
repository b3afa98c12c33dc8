package com.qualerel.logsender.trace.entity;

import com.qualerel.logsender.trace.IEnvProvider;

import java.util.Map;

public class EnvData {
    public String mobilePlatform;

    public String mobileVersion;

    public String device;

    public String carrier;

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

    public EnvData(IEnvProvider provider){
        mobilePlatform = provider.mobilePlatform();
        mobileVersion = provider.mobileVersion();
        device = provider.device();
        carrier = provider.carrier();
        location = provider.location();
        mobileNumber = provider.mobileNumber();
        deviceId = provider.deviceId();
        breakout = provider.breakout();
        refId = provider.refId();
        serviceVersion = provider.serviceVersion();
        appVersion = provider.appVersion();
        memberId = provider.memberId();
        buildType = provider.buildType();
        sysCode = provider.sysCode();
        memoryLimit = provider.memoryLimit();
        isFirstLaunch = provider.isFirstLaunch();
        appInstallTime = provider.appInstallTime();
        pushToken = provider.pushToken();
        isActivePush = provider.isActivePush();
    }
}
