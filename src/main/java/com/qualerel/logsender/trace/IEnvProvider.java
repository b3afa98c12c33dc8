package com.qualerel.logsender.trace;

import java.util.Map;

/**
 * Device, app and user fields sent with every trace batch (EnvData reads them).
 */
public interface IEnvProvider {
    String memberId();

    String deviceId();

    String mobilePlatform();

    String extraInfo();

    String simOperator();

    String osVersion();

    String appVersion();

    String firstLaunchTime();

    String rootStatus();

    String configVersion();

    String appCode();

    String mobile();

    String maxMemory();

    String deviceModel();

    String buildType();

    String isFirstLaunch();

    String appId();

    String pushEnabled();

    Map locationInfo();
}
