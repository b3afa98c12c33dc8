/*
 * Gathers device facts for event reports: screen size and density, network type, SIM carrier,
 * model, OS version, identifiers and a root check. initScreenInfo reads all screen values together
 * into static fields, and later calls reuse them. The carrier is likewise cached once read.
 * Identifier lookups and network state are delegated to DeviceInfoUtil.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velralio.base.utils.DeviceInfoUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfoUtils {
	private static int screenWidth;
	private static int screenHeight;
	private static int heightPixels;
	private static String carrier;
	private static String density;
	private static String heightDp;

	public static String getScreenSize(Context context) {
		// A zero width or height means the screen has not been read yet or the read failed, so the
		// read is retried; if it fails again the result is "0*0".
		if (screenWidth == 0 || screenHeight == 0) {
			initScreenInfo(context);
		}
		return screenWidth + "*" + screenHeight;
	}

	public static String getClientId(Context context) {
		return DeviceInfoUtil.getImei(context);
	}

	public static String getNetworkType() {
		DeviceInfoUtil.NetworkEntity data = DeviceInfoUtil.getNetworkEntity();
		// Codes returned: "1" for Wi-Fi, "99" when connectionType is -1, then by mobile subtype
		// "2", "4" or "3". For example, a mobile link with subtype LTE gives "4", and any subtype
		// not listed, including unknown ones, falls to "3".
		if (data.connectionType == ConnectivityManager.TYPE_WIFI) {
			return "1";
		}
		if (data.connectionType == -1) {
			return "99";
		}
		switch (data.subType) {
		// 2G
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2";
		// 4G
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4";
		// 3G
		default:
			return "3";
		}
	}

	public static String getDensity(Context context) {
		if (TextUtils.isEmpty(density)) {
			initScreenInfo(context);
		}
		return density;
	}

	public static String getCarrier(Context context) {
		if (DeviceInfoUtil.isValidEnvironment(context)) {
			if (carrier == null) {
				final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				carrier = telephonyManager != null ? telephonyManager.getSimOperator() : null;
				// With no operator string the method returns "" and leaves carrier null, so the
				// next call tries again; codes not in the switch are cached and returned
				// unchanged.
				if (carrier == null) {
					return "";
				}
				switch (carrier) {
				case "46000":
				case "46002":
				case "46007":
					carrier = "cm";
					break;
				case "46001":
				case "46006":
					carrier = "cu";
					break;
				case "46003":
				case "46005":
				case "46011":
					carrier = "ct";
					break;
				}
			}
			return carrier;
		} else {
			return "";
		}
	}
	
	public static String getDeviceId(Context context) {
		return DeviceInfoUtil.getDeviceId(context);
	}

	public static String getHeightDp(Context context) {
		if (TextUtils.isEmpty(heightDp)) {
			initScreenInfo(context);
		}
		return heightDp;
	}

	/**
	 * Any exception leaves the fields as they were, so getDensity and getHeightDp can return null
	 * after a failed read.
	 */
	private static void initScreenInfo(Context context) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display defaultDisplay = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			defaultDisplay.getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			heightPixels = metrics.heightPixels;
			DecimalFormat format = new DecimalFormat("0.00");
			// Formatted to two decimals with the dot forced, since a locale with a comma separator
			// would give "2,75"; for example, heightPixels 2340 at density 3.0 gives heightDp
			// "780.00".
			density = format.format(metrics.density).replace(",", ".");
			heightDp = format.format(heightPixels / metrics.density).replace(",", ".");
			Point realSize = new Point();
			// Width and height come from the real display size, while heightDp uses the metrics
			// height, which can leave out system decorations.
			defaultDisplay.getRealSize(realSize);
			screenWidth = realSize.x;
			screenHeight = realSize.y;
		} catch (Exception e) {

		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	private static final String SU_BINARY = "su";

	/**
	 * 检测root的最主要的证据就是su
	 *
	 * @return true <font color="#00AA00">已经 root </font> <br\>
	 *         false <font color="#FFAAAA">没有 root</font>
	 */
	public static boolean isRooted() {
		// Looks for an executable file named su, first in a fixed set of system directories, then
		// in every entry of PATH.
		return	hasSuBinary() || hasSuInPath();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getOsIdentifier(Context context) {
		return DeviceInfoUtil.getMacAddress(context);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	private static boolean hasSuBinary() {
		List<String> paths = Arrays.asList("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/");
		try {
			for (int i = 0; i < paths.size(); i++) {
				File suFile = new File(paths.get(i) + "su");
				if (suFile.exists() && suFile.canExecute()) {
					return true;
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	private static List<String> getPathDirs() {
		if (System.getenv("PATH") != null) {
			return Arrays.asList(System.getenv("PATH").split(":"));
		} else {
			return new ArrayList<>();
		}
	}

	private static boolean hasSuInPath() {
		List<String> pathDirs = getPathDirs();
		try {
			for (int i = 0; i < pathDirs.size(); i++) {
				File suFile = new File(pathDirs.get(i), SU_BINARY);
				if (suFile.exists() && suFile.canExecute()) {
					return true;
				}
			}
		} catch (Exception e) {

		}

		return false;
	}
}
