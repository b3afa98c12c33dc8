/*
 * Classifies the current connection as Wi-Fi or mobile through the connectivity service, returning
 * a two-element array of kind and mobile subtype name, with "Unknown" left in any slot not filled.
 */
package com.velralio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TravelNetworkUtils {

	// network type and mobile subtype name
	public static String[] getNetworkTypeInfo(Context c) {
		String info[] = { "Unknown", "Unknown" };
		try {
			ConnectivityManager cm = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm == null) {
				info[0] = "Unknown";
				return info;
			} else {
				info[0] = "Unknown";
			}

			// Wi-Fi is checked first, so when both Wi-Fi and mobile report CONNECTED the result is
			// "Wi-Fi", and slot 1 stays "Unknown".
			NetworkInfo wifiNetInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiNetInfo != null) {
				NetworkInfo.State wifiNetState = wifiNetInfo.getState();
				if (wifiNetState != null
						&& wifiNetState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
					info[0] = "Wi-Fi";
					return info;
				}
			}

			NetworkInfo netInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (netInfo != null) {
				NetworkInfo.State mobileNetState = netInfo.getState();
				if (mobileNetState != null
						&& mobileNetState
								.compareTo(NetworkInfo.State.CONNECTED) == 0) {
					info[0] = "2G/3G";
					info[1] = netInfo.getSubtypeName();
					return info;
				}
			}

		} catch (Exception e) {

		}
		return info;
	}
}
