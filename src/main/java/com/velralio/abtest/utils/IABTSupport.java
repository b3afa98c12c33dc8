package com.velralio.abtest.utils;

/**
 * ABTest 所需参数
 */
public interface IABTSupport {

    /**
     * 获取版本号
     */
    String getVersion();

    /**
     * 返回AB test的AreaName
     *
     * @return AB test的AreaName
     */
    String getAreaName();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * Sent as refId with each config request.
     */
    String getRefId();
}
