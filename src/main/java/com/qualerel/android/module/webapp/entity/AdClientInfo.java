/*
 * Snapshots screen, location and device details into a plain holder through the static build
 * method. Screen values come from the display helpers, location fields come from the last location
 * cached by the location manager, and the device ID comes from the device helper. Every value is
 * stored as a string.
 */
package com.qualerel.android.module.webapp.entity;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.utils.BDLocationManager;
import com.qualerel.android.module.webapp.utils.Utils;

public class AdClientInfo {
    public String screenWidth;
    public String screenHeight;
    public String screenDensity;

    public String lat;
    public String lng;
    public String country;
    public String city;
    public String province;
    public String region;
    public String cityId;

    public String imei;
    public String packageName;
    public String appName;
    public String deviceType;

    public static AdClientInfo build(Context context){
        AdClientInfo adClientInfo = new AdClientInfo();
        // Numbers are converted with String.valueOf, so a width of 1080 becomes "1080".
        adClientInfo.screenWidth = String.valueOf(DensityUtil.getScreenWidth(context));
        adClientInfo.screenHeight = String.valueOf(DensityUtil.getScreenHeight(context));
        adClientInfo.screenDensity = String.valueOf(Utils.getScreenDensity(context));

        // When no location is cached yet, all seven location fields stay null rather than being
        // filled with zeros.
        BDLocation location = BDLocationManager.getInstance().lastLocation;
        if (location != null){
            adClientInfo.lat = String.valueOf(location.getLatitude());
            adClientInfo.lng = String.valueOf(location.getLongitude());

            adClientInfo.country = location.getCountry();
            adClientInfo.city = location.getCity();
            adClientInfo.province = location.getProvince();
            adClientInfo.region = location.getDistrict();
            adClientInfo.cityId = location.getCityCode();
        }

        adClientInfo.imei = DeviceInfoUtil.getImei(context);
        // These three fields are fixed values and are not read from the context.
        adClientInfo.packageName = "com.example.app";
        adClientInfo.appName = "示例应用";
        adClientInfo.deviceType = "0";

        return adClientInfo;
    }
}
