/*
 * Reads facts about the running device: the OS release, a root check, the first IPv4 address,
 * device identifiers, local time and date, the time zone, the installed package count, free memory
 * and screen size. The class keeps no state between calls, and each method reads the platform
 * afresh. Several methods turn any failure into a fixed fallback such as "", 0 or false. The
 * battery pair is the only place where call order matters: a receiver registered on a context must
 * later be unregistered on that same context.
 */
package com.velralio.payment.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.velralio.payment.broadcast.BatteryReceiver;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

public class DeviceInfoUtil {

    public static String getReleaseVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Checks only for an su binary in /system/bin or /system/xbin; any exception while probing is
     * swallowed and the result stays false.
     */
    public static boolean isRooted() {
        boolean hasRootFlag = false;
        try {
            if ((new File("/system/bin/su").exists())
                    || (new File("/system/xbin/su").exists())) {
                hasRootFlag = true;
            }
        } catch (Exception e) {
        }
        return hasRootFlag;
    }

    /**
     * Walks each network interface and each of its addresses in the order the platform returns
     * them, and returns the first IPv4 address that is not loopback; IPv6 addresses are skipped,
     * and an empty string comes back when none qualifies or the listing throws SocketException.
     */
    public static String getIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr
                            .nextElement();
                    if ((inetAddress instanceof Inet4Address)
                            && (!inetAddress.isLoopbackAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Delegates to the base module's getDeviceId, the same call getDeviceFingerprint makes, so
     * both return identical values for the same context.
     */
    public static String getBaseDeviceId(Context context) {
        return com.velralio.base.utils.DeviceInfoUtil.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        return "";
    }

    public static String getSimSerialNumber(Context context) {
        return "";
    }

    /**
     * A new SimpleDateFormat is built per call because instances are not thread-safe; the pattern
     * is 24-hour in the default time zone, so 9:05:03 pm gives "21:05:03", and any exception
     * yields an empty string.
     */
    public static String getCurrentTime() {
        String time = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            time = format.format(new Date());
        } catch (Exception e) {
            time = "";
        }
        return time;
    }

    public static String getCurrentDate() {
        String time = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            time = format.format(new Date());
        } catch (Exception e) {
            time = "";
        }
        return time;
    }

    /**
     * Passing false asks for the standard-time short name, so the result does not switch to the
     * daylight-saving name in summer.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getDeviceFingerprint(Context context) {
        return com.velralio.base.utils.DeviceInfoUtil.getDeviceId(context);
    }

    /**
     * A null receiver is ignored; ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the
     * last battery status right after registering.
     */
    public static void registerBatteryReceiver(Context context,
            BatteryReceiver receiver) {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Must pair with an earlier registerBatteryReceiver for the same receiver and context, since
     * the platform throws IllegalArgumentException for an unregistered receiver and nothing
     * catches it here.
     */
    public static void unregisterBatteryReceiver(Context context,
            BatteryReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Counts the packages that getInstalledPackages returns with no flags; a missing
     * PackageManager, a null list or any exception leaves the count at 0.
     */
    public static int getInstalledAppCount(Context context) {
        int count = 0;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                List<PackageInfo> pkgs = pm.getInstalledPackages(0);
                if (pkgs != null) {
                    count = pkgs.size();
                }
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Returns available memory in bytes; if the service is null, the fresh MemoryInfo is read
     * unfilled and gives 0, as does any exception.
     */
    public static long getAvailMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (am != null) {
                am.getMemoryInfo(mi);
            }
            return mi.availMem;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats the default display's pixel width and height as "1080x2340" for 1080 by 2340; if
     * anything throws, the preset text from the first line is returned unchanged.
     */
    public static String getScreenResolution(Activity mActivity) {
        String ScreenResolution = "型号问题获取失败";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ScreenResolution = String.valueOf(dm.widthPixels) + "x"
                    + String.valueOf(dm.heightPixels);
        } catch (Exception e) {
        }
        return ScreenResolution;
    }
}
