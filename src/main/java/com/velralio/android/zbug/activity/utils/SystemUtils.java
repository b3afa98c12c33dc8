package com.velralio.android.zbug.activity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts written into a bug report: model, Android version, network, screen size and
 * carrier.
 */
public class SystemUtils {

	public static String getMobileModel() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static int getMobileSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** "WIFI", the mobile subtype name, or "无网络" without a connection. */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "无网络";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		String subtype = info.getSubtypeName();
		return subtype == null || subtype.length() == 0 ? info.getTypeName() : subtype;
	}

	/** Width x height in pixels. */
	public static String getScreenWidthHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** The SIM's operator name, or "未知" without one. */
	public static String getSimOperatorInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getSimOperatorName();
		return name == null || name.length() == 0 ? "未知" : name;
	}
}
