/*
 * Gathers device, location, app and system-clock details as plain strings; only appVersionType has
 * a preset value, "android".
 */
package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

public class JSDeviceData implements Serializable {
    public String ip;
    public String lat;

    public String lon;

    private static final long serialVersionUID = 1L;

    public String appOutVersionNumber;
    public String OSVer;
    public String soc;
    // 有中文
    public String deviceName;
    public String screenSize;

    public String isRoot;
    public String appVersionType = "android";
    public String appVersionNumber;

    public String brand;
    public String deviceId;

    public String imei;
    public String freeRAM;

    public String latLng;

    public String systemDate;
    public String systemTime;
    public String systemTimezone;
}
