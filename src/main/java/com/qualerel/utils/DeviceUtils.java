/*
 * Collects device facts: device id, installed non-system app count, device name, Wi-Fi MAC
 * address, CPU ABI and a Build method probe. The app count and MAC address are cached in static
 * fields, so later calls reuse the first value found.
 */
package com.qualerel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.velralio.base.utils.DeviceInfoUtil;

import java.lang.reflect.Method;
import java.util.List;

public class DeviceUtils {

    private static String macAddress;
    /**
     * -1 means not yet counted. After the first call this field holds the count for the rest of
     * the process, so apps installed later are not reflected.
     */
    private static int nonSystemAppCount = -1;

    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return DeviceInfoUtil.getDeviceId(context);
    }

    /*
     * 获取用户安装应用数目
     */
    public static String getNonSystemAppCount(Context mContext) {
        if (nonSystemAppCount == -1) {
            nonSystemAppCount = 0;
            List<PackageInfo> packageInfos = DeviceInfoUtil.getInstalledPackages2();

            for (PackageInfo pak : packageInfos) {
                // 如果非系统应用程序
                if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    nonSystemAppCount++;
                }
            }
        }

        return nonSystemAppCount + "";
    }

    /**
     * 获取设备名称
     *
     * @param context 上下文
     * @return      设备名称
     */
    public static String getDeviceName(Context context) {
        String name = android.provider.Settings.Global.getString(context.getContentResolver(), "device_name");
        return android.text.TextUtils.isEmpty(name) ? android.os.Build.MODEL : name;
    }

    public static String getMacAddress(Context context) {
        // The MAC address is cached only once it is non-empty. A missing permission or absent
        // connection info leaves macAddress null, and the next call tries again.
        if (TextUtils.isEmpty(macAddress) && AppUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiInfo info = AppUtils.getWifiManager(context).getConnectionInfo();
            if (info != null) {
                macAddress = info.getMacAddress();
            }
        }
        return macAddress;
    }

    public static String getCpuAbi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Above API 20 the first SUPPORTED_ABIS entry is used, which is the device's most
            // preferred ABI; older versions fall back to CPU_ABI.
            return Build.SUPPORTED_ABIS[0];
        } else {
            return Build.CPU_ABI;
        }
    }

    public static boolean hasSmartBar() {
        try {
            // getMethod either returns a method or throws, so this is true exactly when Build has
            // a public no-argument method named hasSmartBar.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

}
