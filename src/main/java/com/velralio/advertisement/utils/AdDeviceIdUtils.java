/*
 * Thin pass-throughs over DeviceInfoUtil: the ad device id comes from the Android ID, and the
 * device serial comes from the MAC address.
 */
package com.velralio.advertisement.utils;

import android.content.Context;

import com.velralio.base.utils.DeviceInfoUtil;

/*** 关于deviceid和devSerial的获取方式
 * deviceid: 安卓不需要区分deviceId和devSerial 都可以通过AndroidId获取
 * devSerial: 通过DeviceInfoUtil.getMacAddress(context)获取
 */
public class AdDeviceIdUtils {

    public static String getDeviceId(Context context) {
        return DeviceInfoUtil.getAndroidId(context);
    }

    public static String getDeviceSerial(Context context) {
        return DeviceInfoUtil.getMacAddress(context);
    }
}
