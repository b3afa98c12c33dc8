/*
 * Helpers for network status and log reporting. getNetworkType reduces the device's connection
 * type and subtype to one code, getNetworkName turns that code into a label, and logTrtc builds a
 * pipe-separated line stamped with the local time and sends it to the recorder under one fixed
 * category.
 */
package com.velralio.android.flutter.trtc.util;

import com.velralio.android.flutter.trtc.SkyNetRecond;
import com.velralio.base.utils.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @功能描述: TRTC工具类
 */
public class TRTCUtil {

    /**
     * 网络类型
     *
     * @return 2 WIFI，-1 无网络，1 2G，0 3G，3 4G，4 5G
     */
    public static int getNetworkType() {
        DeviceInfoUtil.NetworkEntity networkEntity = DeviceInfoUtil.getNetworkEntity();
        int netWorkTypeValue;
        // Connection type is checked first, so Wi-Fi (1) and no network (-1) win regardless of
        // subtype; only the remaining cases reach the subtype checks.
        if (networkEntity.connectionType == 1) {
            netWorkTypeValue = 2;
        } else if (networkEntity.connectionType == -1) {
            netWorkTypeValue = -1;
        } else if (networkEntity.subType == 7
                || networkEntity.subType == 4
                || networkEntity.subType == 2
                || networkEntity.subType == 1
                || networkEntity.subType == 11) {
            netWorkTypeValue = 1;
        } else if (networkEntity.subType == 13) {
            netWorkTypeValue = 3;
        } else if (networkEntity.subType == 20) {
            netWorkTypeValue = 4;
        } else {
            // Any subtype not listed above is reported as 0, the 3G code.
            netWorkTypeValue = 0;
        }
        return netWorkTypeValue;
    }

    public static String getNetworkName() {
        String netWorkName;
        // Converts the code from getNetworkType, so each call queries the device again.
        int type = getNetworkType();
        if (type == 2) {
            netWorkName = "WIFI网络";
        } else if (type == -1) {
            netWorkName = "NOT_NETWORK";
        } else if (type == 1) {
            netWorkName = "2G网络";
        } else if (type == 0) {
            netWorkName = "3G网络";
        } else if (type == 3) {
            netWorkName = "4G网络";
        } else if (type == 4) {
            netWorkName = "5G网络";
        } else {
            netWorkName = "未知网络状态";
        }
        return netWorkName;
    }

    /**
     * 记录 TRTC 日志
     */
    public static void logTrtc(int status, String module, String tag, String actionDesc) {
        StringBuilder logBuilder = new StringBuilder();
        // A fresh formatter per call, in the device time zone, avoids sharing a SimpleDateFormat,
        // which is not thread-safe.
        String ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(new Date(System.currentTimeMillis()));
        // Fields are time|3|status|module|tag|desc; the second field is always the literal 3, and
        // null strings appear as the text null.
        logBuilder.append(ss).append("|")
                .append(3).append("|")
                .append(status).append("|")
                .append(module).append("|")
                .append(tag).append("|")
                .append(actionDesc);
        SkyNetRecond.recordLog(logBuilder.toString(), "customerTRTC");
    }
}
