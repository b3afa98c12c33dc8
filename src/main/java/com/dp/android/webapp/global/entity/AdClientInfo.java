/*
 * Collects screen, location, device and app details for ad use. The static build method fills a
 * fresh instance from screen utilities, the location manager's last cached fix and the device
 * IMEI, and turns the numbers into strings.
 */
package com.dp.android.webapp.global.entity;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.dp.android.elong.Utils;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.utils.BDLocationManager;

/**
 * 发送给广告部分的类
 */
public class AdClientInfo {
    /**
     * 带条码广告所需信息
     */

    // 屏幕宽
    public String screenWidth;

    // 屏幕高
    public String screenHeight;

    // 屏幕密度
    public String screenDensity;

    // 纬度
    public String lat;

    // 经度
    public String lng;

    /**
     * 国家
     */
    public String country;

    /**
     * 所在城市
     */
    public String city;

    /**
     * 所在省份
     */
    public String province;

    /**
     * 所在城区
     */
    public String region;

    /**
     * 城市ID
     */
    public String cityId;

    // 手机IMEI编号
    public String imei;

    // 包名
    public String packageName;

    // app名称
    public String appName;

    // 设备类型
    public String deviceType;

    /**
     * 根据 context 构建 AdClientInfo
     */
    public static AdClientInfo build(Context context) {
        AdClientInfo adClientInfo = new AdClientInfo();
        adClientInfo.screenWidth = String.valueOf(Utils.getScreenWidth());
        adClientInfo.screenHeight = String.valueOf(Utils.getScreenHeight());
        adClientInfo.screenDensity = String.valueOf(Utils.getScreenDensity(context));
        // Location fields are filled only when a last location exists. Otherwise lat, lng and the
        // five place fields stay null, so consumers must accept a missing location.
        BDLocation bdLocation = BDLocationManager.getInstance().lastLocation;
        if (bdLocation != null) {
            // The coordinates come from the manager's cached getters, not from bdLocation itself,
            // while the place names come from bdLocation.
            adClientInfo.lat = String.valueOf(BDLocationManager.getInstance().getCachedLatitude());
            adClientInfo.lng = String.valueOf(BDLocationManager.getInstance().getCachedLongitude());
            adClientInfo.country = bdLocation.getCountry();
            adClientInfo.city = bdLocation.getCity();
            adClientInfo.province = bdLocation.getProvince();
            adClientInfo.region = bdLocation.getDistrict();
            adClientInfo.cityId = bdLocation.getCityCode();
        }
        adClientInfo.imei = DeviceInfoUtil.getImei(context);
        adClientInfo.packageName = "com.example.app";
        adClientInfo.appName = "示例应用";
        // The device type is the string "0". The package and app name above are fixed literals and
        // are not read from the context.
        adClientInfo.deviceType = String.valueOf(0);
        return adClientInfo;
    }
}
