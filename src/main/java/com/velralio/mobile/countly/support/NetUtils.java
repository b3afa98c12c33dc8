/*
 * Static helpers that query ConnectivityManager, TelephonyManager and WifiManager. getNetworkInfo
 * builds a NetworkEntity from the active network, marking WAP connections and their proxy. isWap,
 * getNetworkType, getWapProxyIP and getCarrierNetworkType all build on that entity. getNetworkType
 * reduces the network to four int codes (0 to 3). isNetworkReady also writes the shared static
 * s_macAddress as a side effect.
 */
package com.velralio.mobile.countly.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velralio.infrastructure.net.NetworkEntity;

/**
 * 网络相关的操作工具类
 */
public class NetUtils {
	
	public static final String TAG = "NetUtils";
	// 网络类型
	/**
	 * 3G 网络
	 */
	public static final int  NETWORK_TYPE_3G=0;
	
	/**
	 * 2G 网络
	 */
	public static final int NETWORK_TYPE_2G=1;
	
	/**
	 * WIFI网络
	 */
	public static final int  NETWORK_TYPE_WIFI=2;
	
	/**
	 * 4G 网络
	 */
	public static final int  NETWORK_TYPE_4G=3;  
	public static final String WAP3G_SYMBOL = "3gwap";

	// cmwap上网
	public static final String WAPTYPE_CMWAP = "cmwap";

	// ctwap上网
	public static final String WAPTYPE_CTWAP = "ctwap";

	// uniwap上网
	public static final String WAPTYPE_UNIWAP = "uniwap";

	// cmwap和uniwap代理服务器地址
	public static final String CMWAP_IP = "10.0.0.172";
	
	public static final String CMWAP_XHOST = "X-Online-Host";
	
    public static final String UNIWAP_IP = "10.0.0.172";

	public static final int CMWAP_PORT = 80;
	
	public static final String CMWAP_GATEWAY = "10.0.0.172:80";

	// ctwap代理服务器地址
	public static final String CTWAP_IP = "10.0.0.200";

	/**
	 * Shared mutable state. It keeps this initial value until isNetworkReady finds Wi-Fi connected
	 * and stores the reported MAC; getMacAddress does not update it.
	 */
	public static String s_macAddress = "00:00:00:00:00:00";

	/**
	 * 判断当前网络是否为WAP(移动网)
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isWap(Context context) {
		// getNetworkInfo never returns null, so the result is true only when the active mobile
		// network's extra info matched one of the WAP markers.
		NetworkEntity networkInfo = getNetworkInfo(context);

		if (networkInfo != null && networkInfo.isWap)
			return true;

		return false;
	}

	/**
	 * 判断设备当前是否连入移动网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isMobileNetwork(Context context) {
		// Treats CONNECTING as on a mobile network too, unlike isNetworkReady, which requires
		// CONNECTED. It returns false when the service or the mobile info is null.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null) {
				NetworkInfo.State mobileState = mobileInfo.getState();
				return (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING);
			}
		}
		return false;
	}

	/**
	 * 取物理地址
	 * 
	 * @param context
	 * @return String
	 */
	public static final String getMacAddress(Context context) {
		// Returns "" when Wi-Fi is not connected or any exception occurs. This method leaves
		// s_macAddress unchanged.
		String macAddress = "";

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
					WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifi.getConnectionInfo();
					macAddress = info.getMacAddress();
				}
			}
		} catch (Exception ex) {

		}

		return macAddress;
	}

	/**
	 * 判断当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isNetworkReady(Context context) {
		// Wi-Fi is checked first; if it is connected, its MAC is cached in s_macAddress before
		// returning true. A mobile network counts only when it is CONNECTED. Any exception gives
		// false.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
					WifiManager wifi = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifi.getConnectionInfo();
					s_macAddress = info.getMacAddress();
					return true;
				}
			}

			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null) {
				NetworkInfo.State state = mobileInfo.getState();
				if (state == NetworkInfo.State.CONNECTED) {
					return true;
				}

			}
			return false;
		} catch (Exception ex) {
		}

		return false;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static final int getNetworkType(Context context) {
		// Codes are chosen as follows: a Wi-Fi entity gives WIFI (2). A mobile subtype of GPRS,
		// EDGE, CDMA or 1xRTT gives 2G (1). LTE gives 4G (3). Every other subtype, for example
		// UMTS, gives 3G (0). Only these four codes are ever returned.
		int netType = NETWORK_TYPE_3G;
		NetworkEntity networkInfo = getNetworkInfo(context);

		
		
		// wifi网络
		if (networkInfo.networkType == 1) {
			netType = NETWORK_TYPE_WIFI;
			
		} else {
			// 2g网络判断
			if (networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_CDMA
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_1xRTT) {
				netType = NETWORK_TYPE_2G;
			} else  if (networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_LTE) {
				netType = NETWORK_TYPE_4G;
			}
			else {
				netType = NETWORK_TYPE_3G;
			}
		}

		return netType;
	}

	/**
	 * 获取WAP代理服务器地址
	 * 
	 * @param context
	 * @return
	 */
	public static final String getWapProxyIP(Context context) {
		// Returns whatever getNetworkInfo stored; that method sets a proxy only when one of the
		// three WAP markers matched.
		NetworkEntity networkInfo = getNetworkInfo(context);

		return networkInfo.wapProxyServer;

	}


	/**
	 * 获取网络相关信息
	 * 
	 * @param context
	 * @return
	 */
	public static final NetworkEntity getNetworkInfo(Context context) {
		// Only an active network of type mobile or Wi-Fi fills the entity; otherwise its fields
		// keep NetworkEntity's defaults. For mobile, the type and subtype are recorded whether or
		// not a WAP marker matched.
		NetworkEntity networkInfo = new NetworkEntity();
		ConnectivityManager connectivityMaanger = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityMaanger.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = info.getExtraInfo();
			if (extraInfo != null) {
				// Lowercasing makes the match case-insensitive, for example "CMWAP" matches
				// "cmwap". The markers are tested in order, and the first match sets isWap and the
				// proxy.
				extraInfo = extraInfo.toLowerCase();
				
				if (extraInfo.contains(WAPTYPE_CMWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = CMWAP_IP;
				} else if (extraInfo.contains(WAPTYPE_CTWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = CTWAP_IP;
				} else if (extraInfo.contains(WAPTYPE_UNIWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = UNIWAP_IP;
				}

				
			}
			
			networkInfo.networkType = ConnectivityManager.TYPE_MOBILE;
			networkInfo.networkSubType = info.getSubtype();
			
			
		}
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			networkInfo.networkType = ConnectivityManager.TYPE_WIFI;

		}

		return networkInfo;
	}


	/**
	 * 获取当前运营商信息
	 * 
	 * @param context
	 * @return
	 */
	public static final String getCarrier(Context context) {
		// "unknown" survives only if an exception is thrown; otherwise the operator name is
		// returned, possibly empty.
		String carrierName = "unknown";

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			carrierName = telephonyManager.getNetworkOperatorName();
		} catch (Exception ex) {
			
		}

		return carrierName;
	}

	public static final String getCarrierNetworkType(Context context) {
		// Builds operator name, ';', network label. For example, an operator "Op" on LTE gives
		// "Op;4G". Any exception, including one from getNetworkType, returns "unknown".
		String carrierName = "unknown";

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
			int netTypeId = getNetworkType(context);

			String netType = "unknown";
			// getNetworkType returns only the four codes, so every value matches a case and
			// netType is always replaced.
			switch (netTypeId) {
			case NetUtils.NETWORK_TYPE_2G:
				netType = "2G";
				break;
			case NetUtils.NETWORK_TYPE_3G:
				netType = "3G";
				break;
			case NetUtils.NETWORK_TYPE_WIFI:
				netType = "WIFI";
				break;
			case NetUtils.NETWORK_TYPE_4G:
				netType = "4G";
				break;
			}

			carrierName = telephonyManager.getNetworkOperatorName() + ';'
					+ netType;
		} catch (Exception ex) {

		}

		return carrierName;
	}

}
