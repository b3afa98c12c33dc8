/*
 * Collects device, screen, location and app details into a flat record of strings, filled by one
 * static factory from a Context. Values come from window and device utilities, the advertising
 * source in ADClientInfoUtil, the shared MemoryCache location and the telephony service. Fields
 * that are not filled stay null.
 */
package com.qualerel.android.global.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.qualerel.android.global.ADClientInfoUtil;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.utils.MacAddressFetcher;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.ui.WindowUtils;

public class AdClientInfo {
    public String imei;//imei
    public String screenWidth;//屏幕宽度
    public String screenHeight;//屏幕高度
    public String screenDensity;//屏幕密度
    public String adid;
    /**
     * 地址信息
     */
    public String lng;
    public String lat;
    public String country;
    public String region;
    public String province;
    public String city;
    public String cityId;
    public String userAgent;
    /**
     * 设备制造商
     */
    public String make;
    public String packageName;
    public String appName;
    /**
     * 内容视图底边在屏幕上的纵坐标
     */
    public String imageOnScreenHeight;
    /**
     * SIM卡就绪时的运营商代码
     */
    public String carrier;
    /**
     * MAC地址
     */
    public String mac;
    public String oaid;

    public String merchantChannelId;

    public String deviceType; // 0表示移动设备

    public static AdClientInfo build(Context context) {
        AdClientInfo info = new AdClientInfo();
        info.screenWidth = String.valueOf(WindowUtils.getScreenWidth(context));
        info.screenHeight = String.valueOf(WindowUtils.getScreenHeight(context));
        info.screenDensity = String.valueOf(WindowUtils.getDensityDpi(context));
        // Only an Activity has a content view to measure. For any other context,
        // imageOnScreenHeight stays null.
        if (context instanceof Activity) {
            View contentView = ((Activity) context).findViewById(android.R.id.content);
            if (contentView != null) {
                int[] location = new int[2];
                // location[1] is the view's top edge on screen, and adding the height gives the
                // bottom edge. Example: a top of 75 and a height of 2000 give 2075.
                contentView.getLocationOnScreen(location);
                int topYoffset = location[1];
                int imageOnScreenHeight = topYoffset + contentView.getHeight();
                info.imageOnScreenHeight = String.valueOf(imageOnScreenHeight);
            }

        }
        // These four values are taken as they come from the advertising source and may be null.
        ADClientInfoUtil.IADClientInfoExpand expand = ADClientInfoUtil
                .getInstance().getExpand();
        info.adid = expand.getAdid();
        info.userAgent = expand.getUserAgent();
        info.oaid = expand.getOaid();
        info.merchantChannelId = expand.getMerchantChannelId();

        PlaceInfo placeInfo = MemoryCache.Instance.getLocationPlace();
        LocationInfo locationInfo = placeInfo.getLocationInfo();
        // When both coordinates are exactly zero, they are treated as having no fix and sent as
        // empty strings.
        if (locationInfo.getLongitude() == 0 && locationInfo.getLatitude() == 0) {
            info.lng = "";
            info.lat = "";
        } else {
            info.lng = String.valueOf(locationInfo.getLongitude());
            info.lat = String.valueOf(locationInfo.getLatitude());
        }
        info.country = placeInfo.getCountryName();
        info.city = placeInfo.getCityName();
        info.province = placeInfo.getProvinceName();
        info.region = locationInfo.getDistrict();
        info.cityId = placeInfo.getCityId();

        info.imei = DeviceUtils.getDeviceName(context);
        info.make = Build.MANUFACTURER;
        info.packageName = "com.qualerel.android";
        info.appName = "示例应用";
        info.deviceType = "0";
        info.mac = MacAddressFetcher.getMacAddress(context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier is the SIM operator code only when the SIM is ready, and empty otherwise. It
        // stays null if no telephony service is returned.
        if (telephonyManager != null) {
            info.carrier = telephonyManager.getSimState()
                    == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperator() : "";
        }
        return info;
    }
}
