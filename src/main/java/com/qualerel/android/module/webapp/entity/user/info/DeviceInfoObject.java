/*
 * Plain data holder describing the device, the app build, the screen, the system clock, location,
 * notification switches and A/B test values. Every field is public and mutable, and the class has
 * no logic beyond its constructor default. Every field but abValues is a String, so numbers and
 * flags such as isRoot or screenWidth are held as text.
 */
package com.qualerel.android.module.webapp.entity.user.info;

import java.util.HashMap;

public class DeviceInfoObject {
    public String deviceId;
    public String cityId;
    public String cityName;
    public String refid;
    public String deviceName;
    public String iccid;
    public String imsi;
    public String imei;
    public String isRoot;
    public String OSVer;
    public String appVersionNumber;//人性化版本号
    public String appVersionType;//rom版本类型
    public String appAmt;//app的APP渠道号
    public String pushInfo;
    public String screenWidth;
    public String screenHeight;
    public String screenDensity;
    public String navBarHeightPx;//导航栏高度 px
    public String statusBarHeightPx;//状态栏高度 px
    public String systemTimezone;
    public String systemTime;
    public String systemDate;
    public String lat;
    public String lon;
    public String systemNotifySwitch;
    public String appNotifySwitch;
    public String ip;
    public String appOutVersionNumber;
    public String hasCutOut;
    public String extend;
    public String msgCompetence;  //通信权限
    public String screenBrightness; //屏幕亮度
    public String charging;  // 是否充电中
    public String soc; //电量
    public String freeRAM; //可用内存
    public String screenSize; //屏幕英寸
    public String viewMode;
    public String abValue;
    /**
     * Keyed A/B values kept alongside the single abValue; the constructor leaves this map null.
     */
    public HashMap<String, String> abValues;

    public DeviceInfoObject() {
        // viewMode is the only field given a default, "1"; every other field starts out null.
        this.viewMode = "1";
    }
}
