/*
 * Answers device and network questions for the app: stable device identifiers, network type and
 * address, operator and SIM data, user agent, root checks and a few system settings. Most
 * identifier methods first ask isValidEnvironment, which depends on privacy-consent and guest
 * state in BaseAppInfoUtil; while it is false they fall back to guest ids or to whatever is
 * cached. getDeviceId is the core path. It tries, in order, a static cache, shared preferences, an
 * identify file in the app files folder, and then a freshly derived id. It writes the derived id
 * back to both stores so later runs find it. Many values are held in static fields after the first
 * successful lookup, so later calls return them without querying the system again.
 */
package com.velralio.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.PermissionService;
import com.qualerel.android.utils.MacAddressFetcher;
import com.velralio.base.utils.encrypt.AESUtil;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.base.utils.encrypt.MD5;
import com.qualerel.utils.file.AndroidQUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceInfoUtil {
	public static boolean enabled = false;
	/**
	 * Lazily built guest id, shared by all threads; volatile so the double-checked locking in
	 * getGuestDeviceId publishes the value safely.
	 */
	private static volatile String guestDeviceId;

	/**
	 * Calling this early warms the deviceId cache and writes the id to preferences and the
	 * identify file if it is not stored yet.
	 */
	public static void init(Context context) {
		getDeviceId(context);
	}
	/**
	 * Reads the network operator name from TelephonyManager only while the environment is valid;
	 * returns the fallback label when the environment is invalid or the lookup throws.
	 */
	public static final String getOperatorName(){
		TelephonyManager telManager = null;
		try {
			if(isValidEnvironment(BaseApplication.getInstance())) {
                telManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                return telManager.getNetworkOperatorName();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "未知";
	}
	/**
	 * Each call hashes a new random UUID, so two calls never return the same value in practice.
	 */
	public static String randomUuidMd5(){
		return MD5.encrypt(UUID.randomUUID().toString());
	}

	/** 
	 * <p>尽量获得一个复合的唯一设备标记</p>
	 * @return String
	 */
	public static String getCombinedDeviceId(){
		Application self = BaseApplication.getInstance();
		String devId = getImei(self);
		String mac = getMacAddress(self);
		devId = devId==null?"":devId;
		mac = mac==null?"":mac;
		// Null parts become empty strings before hashing, so missing IMEI and MAC both give the
		// hash of the empty string rather than failing.
		return MD5.encrypt(devId+mac);
	}

	/**
	 * Process-wide cache of the stored id, in the form raw id, then "||", then formatDeviceId of
	 * the raw id.
	 */
	private static String deviceId;
	/**
	 * Lookup order: guest id if the environment is invalid, then the cache, then the debug
	 * preference file when a custom server is used, then "user_device_id" preferences, then the
	 * identify file, and only then a newly derived id that gets persisted.
	 */
	public static final String getDeviceId(Context context){
		if(!isValidEnvironment(context)) {
            return getGuestDeviceId();
        }
		// The rejected value is exactly what this method builds from an all-zero MAC:
		// "00:00:00:00:00:00" run through formatDeviceId gives "00:0E:01:00:09:00".
		if(!TextUtils.isEmpty(deviceId) && !"00:00:00:00:00:00||00:0E:01:00:09:00".equals(deviceId)) {
            return deviceId;
        }
        // The debug id is only read, never written here, so if it is absent the code falls through
        // to the normal store and the normal id is used.
        if (BaseConstants.useCustomServerUrl) {
            //如果是内网调试，则使用内网的独立标识。
            SharedPreferences shared = context.getSharedPreferences("custom_user_device_id",
                    Context.MODE_PRIVATE);
            if (shared != null) {
                deviceId = shared.getString("custom_device_id", null);
                if (!TextUtils.isEmpty(deviceId) && !"00:00:00:00:00:00||00:0E:01:00:09:00".equals(deviceId)) {
                    return deviceId;
                }
            }
        }
		// Declared outside the try block because the final write after the catch also needs it.
		SharedPreferences shared = context.getSharedPreferences("user_device_id",
				Context.MODE_PRIVATE);
		try{
			if (shared != null) {
				deviceId = shared.getString("device_id", null);
				if (!TextUtils.isEmpty(deviceId) && !"00:00:00:00:00:00||00:0E:01:00:09:00".equals(deviceId)) {
					return deviceId;
				}
			}
        	// The identify file restores the id when preferences were cleared but the files folder
        	// survived; it returns null or "" when nothing is found, which fails the emptiness
        	// test.
        	deviceId = readIdentifyFile();
        	if (!TextUtils.isEmpty(deviceId) && !"00:00:00:00:00:00||00:0E:01:00:09:00".equals(deviceId)) {
        		return deviceId;
        	}
			String id = null;
			// The IMEI candidate is read only with READ_PHONE_STATE granted; it is used only when
			// both androidId and MAC are empty or listed in invalidIds.
			if(PermissionService.getPermissionService().hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				id = getImei(context);
			}
        	String androidId = getAndroidId(context);
        	String macAddress = getMacAddress(context);
        	//优先使用androidId，其次mac，最后imei或随机UUID
			if (!TextUtils.isEmpty(androidId) && !isInvalidId(androidId)) {
                id = androidId;
            } else if (!TextUtils.isEmpty(macAddress) && !isInvalidId(macAddress)) {
                id = macAddress;
            } else if (TextUtils.isEmpty(id) || isInvalidId(id)) {
                id = UUID.randomUUID().toString();
				if (!TextUtils.isEmpty(id)) {
                    // A UUID string is 36 characters with dashes; keeping the first 16 gives an id
                    // of the same length as a typical androidId, e.g. "3f2a9c1e-7b4d-4e..."
                    // becomes "3f2a9c1e-7b4d-4e".
                    id = id.substring(0, 16);
                }
			}
			// Example: androidId "a1b2c3d4e5f60718" is stored as
			// "a1b2c3d4e5f60718||a1b2E3d1e5060918".
			deviceId = ""+id;
			deviceId = deviceId.concat("||").concat(formatDeviceId(id));
		}catch(Exception e){
			// Any failure in the lookup chain still yields a usable id, built from a truncated
			// random UUID in the same two-part format.
			String id = UUID.randomUUID().toString();
			if(!TextUtils.isEmpty(id)) {
                id = id.substring(0, 16);
            }
			deviceId = id;
			deviceId = deviceId.concat("||").concat(formatDeviceId(id));
		}
		// Both stores are written on every derivation, so the next call hits preferences and never
		// derives again unless the preferences are cleared.
		shared.edit().putString("device_id", deviceId).apply();
		saveIdentifyFile(deviceId);
		return deviceId;
	}
	/**
	 * Fixed identifier values treated as unusable; they are compared by exact string match only.
	 */
	private static final String[] invalidIds = new String[]{"111111111111111","11111111111111","Unknown","02:00:00:00:00:00",
			"000000000000000","0", "00000000000000", "00000000000", "0000000000000000", "00000000", "111111111111119" ,"358888888888886"};
    /**
     * Null matches none of the entries and returns false, so callers test for emptiness first.
     */
    private static boolean isInvalidId(String id){
    	for (String invalid:invalidIds) {
            if (invalid.equals(id)) {
                return true;
            }
        }
    	return false;
    }

    /**
     * Same as getDeviceId but with the application instance as context.
     */
    public static final String getDeviceIdFromApp() {
    	return getDeviceId(BaseApplication.getInstance());
    }
    
    /**
     * Returns "" without READ_EXTERNAL_STORAGE, null when the file does not exist, and otherwise
     * the first line (which is itself null for an empty file).
     */
    public static final String readIdentifyFile() {
		String str = "";
		if(PermissionService.getPermissionService().hasPermissions(BaseApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

			String path = getIdentifyDir() + "/"
					+ BaseAppInfoUtil.getPackageNameFromApp() + "_identifyid.txt";
			File f1 = new File(path);
			// A directory at the expected path is removed so that the exists check below reports
			// it as missing.
			if (f1.isDirectory()) {
				f1.delete();
			}
			if (!f1.exists()) {
				return null;
			}

			FileReader fr = null;
			BufferedReader br = null;
			try {
				fr = new FileReader(path);
				br = new BufferedReader(fr);
				// saveIdentifyFile writes the id as a single line, so reading one line recovers it
				// in full.
				str = br.readLine();
				br.close();
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
					if(fr != null) {
						fr.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        return str;
    }
    
    /**
     * Result codes: -1 unknown or failed, -2 not connected, 2 Wi-Fi, 1 2G, 0 3G, 3 4G, 5 NR; this
     * mapping differs from getNetworkTypeCode, which also treats IDEN and NR differently.
     */
    public static int getNetworkType(Context context) {
        int netWorkType = -1;
        
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            
            // With no active network the value stays -1; any exception (for example a null subtype
            // name in the default branch) is swallowed and also leaves the last value set.
            if (networkInfo != null) {
                if (!networkInfo.isConnected()) {
                    // Network is presently not connected
                    netWorkType = -2;
                } else {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // Connected to wifi
                        netWorkType = 2;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String strSubTypeName = networkInfo.getSubtypeName();
                        LogUtil.log("DeviceInfoUtil", "Network getSubtypeName : " + strSubTypeName);
                        
                        int networkType = networkInfo.getSubtype();
                        switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 : replace by 11
                        	netWorkType = 1;// 2G
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 :replace by 14
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 : replace by 12
                        case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 : replace by 15
                        	netWorkType = 0;// 3G
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: // api<11 : replace by 13
                        	netWorkType = 3; // 4G
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                        	netWorkType = 5;
                            break;
                        // Subtypes not listed above are classed as 3G only when the reported
                        // subtype name matches one of the three names; otherwise the result stays
                        // -1.
                        default:
                            // TD-SCDMA、WCDMA、CDMA2000 三种3G制式
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") 
                                    || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            	netWorkType = 0;// 3G
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            
        }
        
        return netWorkType;
    }
    /**
     * Cached serial; null until the first lookup in a valid environment, then never null again.
     */
    private static String serial;
    public static String getSerial(Context context) {
        if(!isValidEnvironment(context)) return serial;
        if (serial == null) {
            try {
                // On API 28 and above the serial needs READ_PHONE_STATE; on API 26 and 27 the
                // Build field is read; at or below API 25 the system property is read by
                // reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        serial = Build.getSerial();
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    serial = Build.SERIAL;
                } else {
                    Class clazz = Class.forName("android.os.SystemProperties");
                    Class[] types = {String.class};
                    Method method = clazz.getMethod("get", types);
                    Object[] args = {"ro.serialno"};
                    Object result = method.invoke(clazz, args);
                    serial = (String) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Storing "" after a failed lookup stops later calls from retrying, because the cache
            // check tests for null only.
            if (serial == null) {
                serial = "";
            }
        }
        return serial;
    }

	    /**
	     * get device ip address
	     * 
	     * @return DefaultIpAddress
	     */
    public static String getDefaultIpAddress() {
            return getLocalIpv4Address();
	    }

    private static String wifiIp = "127.0.0.1";
    /**
     * Returns the cached address without any lookup when the environment is invalid; the
     * WifiManager query runs only while the cache is empty.
     */
    public static String getWifiIpAddress(Context context) {
        if (!isValidEnvironment(null)) return wifiIp;
        if (TextUtils.isEmpty(wifiIp)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // 判断wifi是否开启
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                wifiIp = intToIp(ipAddress);
            }
        }
        return wifiIp;
    }

    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
    
	    /**
		 * 获取手机上已安装包
		 * @return
		 */
        private static List<PackageInfo> installedPackages;
		/**
		 * Returns an empty list before consent; afterwards the first query result is cached for
		 * the process, so packages installed or removed later are not reflected.
		 */
		public static List<PackageInfo> getInstalledPackages2(){
			if(!isValidEnvironment(BaseApplication.getInstance())) return new ArrayList<PackageInfo>();
			if (installedPackages == null) {
                installedPackages = BaseApplication.getInstance().getPackageManager()
                        .getInstalledPackages(0); // 获取所有已安装程序的包信息
            }
			return installedPackages;
		}
	
		/**
		 * 判断程序是否安装
		 * @param pkgName
		 * @return
		 */
		public static boolean hasPackage(String pkgName) {
			// Linear scan of the cached package list by exact package name.
			List<PackageInfo> packages = DeviceInfoUtil.getInstalledPackages2();
			if (packages != null) {
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo pinfo = packages.get(i);
					if (pinfo.packageName.equals(pkgName)) {
                        return true;
                    }
				}
			}
			return false;
		}
		/**
		 * 获取当前手机是否处于移动网络联网状态.
		 * 
		 * @param context
		 *            The context.
		 * @return true if the mobile network is connected or connecting. otherwise
		 *         return false;
		 */
		public static boolean isMobileConnected(Context context) {
			// Counts CONNECTING as connected, unlike isNetworkConnected which requires CONNECTED.
			ConnectivityManager cm = (ConnectivityManager) 
					 		context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm == null) return false;
			NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(mobNetInfo == null) return false;
        	NetworkInfo.State state = mobNetInfo.getState();
        	if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)return true;
        	return false;
		}

		/**
		 * 判断当前是否有网络连接
		 * @param context
		 * @return
		 */
		public static boolean isNetworkAvailable(Context context) {
			// Available only means the network could be used; it is not a check that a connection
			// is established.
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isAvailable();
		}

		/**
		 * Wi-Fi is checked before mobile; the connected-Wi-Fi path also warms the MAC address
		 * cache as a side effect.
		 */
		public static boolean isNetworkConnected(Context context) {
			try {
				ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo nwkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (nwkinfo != null) {
					if (nwkinfo.getState() == NetworkInfo.State.CONNECTED) {
						// The return value is ignored; the call only fills macAddress if it still
						// holds the default.
						getMacAddress(context);
						return true;
					}
				}
				nwkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (nwkinfo != null) {
					if (nwkinfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * 返回mac地址.
		 * @param context
		 * @return
		 */
	    public static String macAddress = "02:00:00:00:00:00";
		/**
		 * The default value doubles as the not-yet-fetched marker: the fetch is retried on each
		 * call while the cache still equals it and the environment is valid.
		 */
		public static String getMacAddress(Context context){
            try {
                if ("02:00:00:00:00:00".equals(macAddress) && isValidEnvironment(context)) {
                    macAddress = MacAddressFetcher.getMacAddress2(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return macAddress;
		}
        @SuppressLint("HardwareIds")
		public static String getImei(Context context){
			return "";
		}
		
		/**
		 * Builds a NetworkEntity from the active network: type 0 (mobile) sets connectionType 0,
		 * the subtype and, for WAP APNs, a proxy; type 1 (Wi-Fi) sets connectionType 1; no active
		 * network leaves all defaults.
		 */
		public static final NetworkEntity getNetworkEntity() {
			String wapCMWAP = "cmwap"; 
			String wapCTWAP = "ctwap";
			String wapWON = "uniwap";
			
			NetworkEntity network = new NetworkEntity();
			ConnectivityManager mConnectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = mConnectivity.getActiveNetworkInfo();
			if (activeNetInfo != null
					&& activeNetInfo.getType() == 0) {
				// 移动网络时判断是否为wap接入点
				String extraInfo = activeNetInfo.getExtraInfo();
				// The APN extra info is lowercased and matched by substring, and the first keyword
				// that matches chooses the proxy host.
				if(extraInfo != null){
					extraInfo = extraInfo.toLowerCase();
					if(extraInfo.contains(wapCMWAP)){
						network.isWap = true;
						network.proxyHost = "10.0.0.172";
					}else if(extraInfo.contains(wapCTWAP)){
						network.isWap = true;
						network.proxyHost = "10.0.0.200";
					}else if(extraInfo.contains(wapWON)){
						network.isWap = true;
						network.proxyHost = "10.0.0.172";
					}
				}
				// connectionType and subType are set for every mobile connection, whether or not a
				// WAP keyword matched.
				network.connectionType = 0;
				network.subType = activeNetInfo.getSubtype();
			}  
			if (activeNetInfo != null
					&& activeNetInfo.getType() == 1) 
				network.connectionType = 1;
			return network;
		}
		/**
		 * Maps to 2 for Wi-Fi, 1 for the four 2G subtypes, 3 for LTE and 0 for everything else,
		 * including the default subType -1 when there is no active network.
		 */
		public static int getNetworkTypeCode() {
			NetworkEntity network = DeviceInfoUtil.getNetworkEntity();
			if (network.connectionType == 1)
				return 2;//wifi
			int subType = network.subType;
			if (subType == TelephonyManager.NETWORK_TYPE_EDGE
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_CDMA// cdma
					|| subType == TelephonyManager.NETWORK_TYPE_1xRTT) {// cdma 
				return 1;//2g
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				return 3;//4g
			} else {
				return 0;//3g
			}
		}

		/**
		 * Plain holder for getNetworkEntity; connectionType -1 means no active network, and
		 * subType stays -1 unless the network is mobile.
		 */
		public static class NetworkEntity {
			public boolean isWap = false;

			/**
			 * Default proxy host; it only has an effect when isWap is true.
			 */
			public String proxyHost = "10.0.0.172";

			public int connectionType = -1;

			public int subType = -1;

			public NetworkEntity() {
			}
		}
		
		/**
		 * 返回android版本
		 * @return
		 */
		public static String getOsVersion(){
			return android.os.Build.VERSION.RELEASE;
		}

		/**
		 * 获取本机ipv4地址
		 * @return
		 */
        private static String ipAddress = "127.0.0.1";
		/**
		 * The scan runs only when the cache is empty and the environment is valid; otherwise the
		 * cached string (initially loopback) is returned.
		 */
		public static String getLocalIpv4Address() {
            try {
                if (isValidEnvironment(null) && TextUtils.isEmpty(ipAddress)) {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                // Every non-loopback IPv4 address found overwrites the previous
                                // one, so the last one enumerated across all interfaces wins.
                                ipAddress = inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
				return ipAddress;
			}
			return ipAddress;
		}

	    /**
		 * 根据网络环境判断获取本机ip地址
		 * 
		 * @param context
		 * @return
		 */
		public static String getIpAddress2(Context context) {
			// Uses the Wi-Fi address only when getNetworkType reports 2, the interface scan
			// otherwise, and the loopback string when neither Wi-Fi nor mobile is connected.
			if (DeviceInfoUtil.isNetworkConnected(context)) {
				int netWorkType = DeviceInfoUtil.getNetworkType(context);
				if (2 == netWorkType) {
					return DeviceInfoUtil.getWifiIpAddress(context);
				} else {
					return DeviceInfoUtil.getLocalIpv4Address();
				}
			} else {
				return "127.0.0.1";
			}
		}
		/**
		 * Matches Build.BRAND case-insensitively against the listed brand substrings; an empty
		 * brand or any exception gives false.
		 */
		public static boolean isHuaweiDevice(){
			try {
                if (!TextUtils.isEmpty(Build.BRAND)) {
                    return Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.contains("华为") ||
                            Build.BRAND.toLowerCase().contains("honor");
                }
            }catch (Exception e){
				e.printStackTrace();
			}
			return false;
		}
		/**
		 * Runs "ls -l" on the path and inspects the fourth character of the listing, which is the
		 * owner-execute slot in a mode string such as "-rwsr-xr-x"; 's' or 'x' counts as
		 * executable.
		 */
		private static boolean hasSuPermission(String su) {
			Process process = null;
			try {
				process = Runtime.getRuntime().exec("ls -l " + su);
				BufferedReader br = new BufferedReader(
						new InputStreamReader(process.getInputStream()));
				String line = br.readLine();
				if ((line != null) && (line.length() >= 4)) {
					char flag = line.charAt(3);
					if ((flag == 's') || (flag == 'x')) {
						return true;
					}
				}
				return false;
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if (process != null) {
					process.destroy();
				}
			}
			return false;
		}

		/**
		 * Preference flag that defaults to false when unset.
		 */
		public static boolean isInWhiteList() {
			return BasePrefUtil.getValueOrDefault("DEVICE_IN_WHITE_LIST", false);
		}
		/**
		 * 取是否是root手机。
		 * @return true 表示root，false表示非root。
		 */
		public static boolean isRooted(){
			// Rooted means a su binary exists in one of the two system paths and its listing shows
			// it executable.
			if ((new File("/system/bin/su").exists()) && hasSuPermission("/system/bin/su")) {
				return true;
			}
			if ((new File("/system/xbin/su").exists()) && hasSuPermission("/system/xbin/su")) {
				return true;
			}
			return false;
		}

	/**
	 * Returns the developer setting that destroys each activity when it leaves the screen; 0 when
	 * the setting is absent.
	 */
	public static int getAlwaysFinishActivities() {
		return Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(),
				Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
	}

		private static String simOperator = null;

		/**
		 * Returns the cached value (null if never read) while the environment is invalid; once
		 * read it is never refreshed.
		 */
		public static String getSimOperator() {
			if(!isValidEnvironment(BaseApplication.getInstance())){
                return simOperator;
            }
			if (simOperator == null) {
				TelephonyManager telephonyManager = (TelephonyManager) BaseApplication
						.getInstance().getSystemService(
								Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
                    simOperator = telephonyManager.getSimOperator();
                }
				// An empty string marks a completed lookup, so a missing SIM operator is not
				// queried again.
				if(simOperator==null){
					simOperator ="";
				}
			}
			return simOperator;
		}
		@SuppressLint("HardwareIds")
		public static String getSimSerial(Context context){
			return "";
		}

		public static String androidId = "";

		/**
		 * 获取android id
		 *
		 * @param context
		 * @return
		 */
		public static String getAndroidId(Context context) {

			// Double-checked under the class lock so concurrent first calls read Settings.Secure
			// only once; the lookup is skipped while the environment is invalid.
			if (TextUtils.isEmpty(androidId)) {
				synchronized (DeviceInfoUtil.class) {
					if(TextUtils.isEmpty(androidId) && isValidEnvironment(context)) {
						androidId = Settings.Secure.getString(
								context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						// Concatenating with "" turns a null result into a non-null string before
						// trim.
						androidId = ""+androidId;
						androidId = androidId.trim();
					}
				}
			}
			// The sixteen-zero id is treated as missing and returned as "", while the cached field
			// itself keeps it.
			if(TextUtils.isEmpty(androidId) || "0000000000000000".equals(androidId)) {
                return "";
            }
			return androidId;
		}

		/**
		 * Directory for the identify file; readIdentifyFile and saveIdentifyFile both build the
		 * same file name under it.
		 */
		public static String getIdentifyDir(){
			return AndroidQUtils.getFilesFolder(BaseApplication.getInstance(), null).getPath();
		}
	
	
	/**
	 * Writes only with WRITE_EXTERNAL_STORAGE granted and external storage mounted; errors are
	 * printed and otherwise ignored, so a failed save leaves preferences as the only store.
	 */
	public static final void saveIdentifyFile(String content){
		if(PermissionService.getPermissionService().hasPermissions(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			FileWriter fw = null;
			String state = Environment.getExternalStorageState();
			if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
				File path = new File(getIdentifyDir());
				File file = new File(path, BaseAppInfoUtil.getPackageNameFromApp() + "_identifyid.txt");
				if (file.isDirectory()) {
					file.delete();
				}
				try {
					if (!file.exists()) {
						file.createNewFile();
					}
					// Opened with append false so each save replaces the previous id instead of
					// adding a second line.
					fw = new FileWriter(file, false);
					fw.write(content);
					fw.flush();
				} catch (Exception e) {
					//nothing to do
					e.printStackTrace();
				} finally {
					try {
						if(fw != null) {
							fw.close();
						}
					} catch (IOException e) {
						//nothing to do
					}
				}
			}
		}
	}

		/**
		 * 返回手机厂商信息.
		 * @return
		 */
		public static String getManufacturer(){
			return android.os.Build.MANUFACTURER;
		}
	
	/**
	 * Returns the encrypted cached user agent; a WebView is built to read a fresh one only when
	 * the cache is empty or "android" and a context was given, and the new value is cached.
	 */
	public static String loadUserAgent(Context context){
		String ua = BasePrefUtil.getEncrypted("USER_AGENT");
		if((TextUtils.isEmpty(ua) || "android".equals(ua)) && context != null){
			try {
				ua = new WebView(context).getSettings().getUserAgentString();
				BasePrefUtil.putEncrypted("USER_AGENT", ua);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ua;
	}
		/**
		 * 返回缓存的UserAgent
		 * @return
		 */
		public static String getUserAgent(){
			// With no context no WebView can be built, so this only returns the cached value,
			// which may be empty.
			return loadUserAgent(null);
		}
		/**
		 * 取设备型号
		 * @return
		 */
		public static String getDeviceModel(){
			return Build.MODEL;
		}
		/**
		 * 得到当前网络类型
		 * @return 3G、2G、WIFI、4G 或 unknown
		 */
		public static String getNetworkTypeName(){
			// Turns getNetworkTypeCode into a label; for example code 3 gives "4G".
			int netType = DeviceInfoUtil.getNetworkTypeCode();
			switch (netType) {
			case 0:
				return "3G";
			case 1:
                return "2G";
			case 2:
                return "WIFI";
			case 3:
                return "4G";
			default:
                return "unknown";
			}
		}
		
		/**
		 * Returns the error label with no active network, "WIFI" for Wi-Fi, the generation label
		 * for mobile, and the error label for other network types.
		 */
		public static String getNetworkOperatorName2(){
			String result = "网络异常";
			ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				return result;
			} else {
				int type = info.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					result = "WIFI";
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					result = getNetworkTypeName();
				}
			}
			return result;
		}
		public static final String getNetworkOperatorAndType(){
			String result = "unknown";
			try {
                if(isValidEnvironment(BaseApplication.getInstance())) {
                    TelephonyManager telManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                    int netType = DeviceInfoUtil.getNetworkTypeCode();
                    String type = "unknown";
                    switch (netType) {
                        case 0:
                            type = "3G";
                            break;
                        case 1:
                            type= "2G";
                            break;
                        case 2:
                            type = "WIFI";
                            break;
                        case 3:
                            type = "4G";
                            break;
                        default:
                            type = "unknown";
                    }
                    // Result looks like "Carrier;WIFI": operator name, a semicolon, then the label
                    // from getNetworkTypeCode; "unknown" when the environment is invalid or the
                    // lookup throws.
                    result = telManager.getNetworkOperatorName()+";"+type;
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		public static final String getPlaceholderId() {
			return "";
		}
		
		/**
		 * Full 36-character UUID with dashes, in upper case.
		 */
		public static String generateUpperUuid(){
			return UUID.randomUUID().toString().toUpperCase();
		}
		
		/**
		 * Stored through the encrypted-object path of BasePrefUtil under its own key.
		 */
		public static void saveOaid(String secret){
			BasePrefUtil.putEncryptedObject("TE_MIIT_OAID", (Object) secret);
		}

    /**
     * Maps each "#"-prefixed input to its decrypted lowercase text so the AES work runs once per
     * distinct string.
     */
    static Map<String, String> decodeCache = new HashMap();

    /**
     * Strings not starting with "#" pass through unchanged; "#"-prefixed ones are Base64 of AES
     * ciphertext after the marker, and any failure returns the input as given.
     */
    public static String decryptString(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return "";
            }
            if (!msg.startsWith("#")) {
                return msg;
            }
            // An empty cached result counts as a miss, so such entries are decrypted again on each
            // call.
            if (!TextUtils.isEmpty(decodeCache.get(msg))) {
                return decodeCache.get(msg);
            }
            byte[] keyValue = "YOUR_AES_KEY_PLACEHOLDER_32BYTES".getBytes(StandardCharsets.UTF_8);
            byte[] decode = AESUtil.decrypt(keyValue, Base64.decode(msg.substring(1)));
            // Output is lowercased, so callers must not rely on the original letter case.
            String temp = new String(decode, StandardCharsets.UTF_8).toLowerCase();
            decodeCache.put(msg, temp);
            return temp;
        } catch (Exception e) {
            return msg;
        }
    }

    /**
     * Once true it stays true for the process; while false the check is redone on every call.
     */
    private static boolean envValid = false;

    /**
     * The context argument is not used; validity depends only on the privacy and guest flags, with
     * one rule when BaseAppInfoUtil.isElongApp() is true and another otherwise.
     */
    public static boolean isValidEnvironment(Context context) {
        if (!envValid) {
            if (BaseAppInfoUtil.isElongApp()) {
                envValid = (!BaseAppInfoUtil.isPrivacyPolicyUpdated() && !BaseAppInfoUtil.isGuest());
            } else {
                envValid = (BaseAppInfoUtil.isPrivacyDialogShown() && !BaseAppInfoUtil.isGuest());
            }
        }
        return envValid;
    }

	/**
	 * Pads ids shorter than 15 characters with "0" up to 15, then overwrites the characters at
	 * indexes 4, 7, 10 and 13 with E, 1, 0 and 9; an empty id becomes "0000E0010000090".
	 */
	public static final String formatDeviceId(String deviceId) {
		if(TextUtils.isEmpty(deviceId) || deviceId ==null || deviceId.length()<15){
			if(deviceId ==null){
				deviceId ="";
			}
			int idLength = deviceId.length();
			for (int i = idLength; i < 15; i++) { // 必须是15位
				deviceId += "0";
			}
		}
		// The output has the same length as the padded input, because each overwritten character
		// replaces exactly one.
		return deviceId.substring(0, 4) + "E" + deviceId.substring(5, 7) + "1"
				+ deviceId.substring(8, 10) + "0" + deviceId.substring(11, 13)
				+ "9" + deviceId.substring(14);
	}

	/**
	 * Same candidate order as getDeviceId, but the random fallback is the full 36-character UUID
	 * and nothing is cached or stored, so that branch gives a new value on each call.
	 */
	public static String getFormattedDeviceId(Context context) {
		String imei = null;
		if(PermissionService.getPermissionService().hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
			imei = getImei(context);
		}
		String androidId = getAndroidId(context);
		String mac = getMacAddress(context);
		if (!TextUtils.isEmpty(androidId) && !isInvalidId(androidId)) {
            imei = androidId;
        } else if (!TextUtils.isEmpty(mac) && !isInvalidId(mac)) {
            imei = mac;
        } else if (TextUtils.isEmpty(imei) || isInvalidId(imei)) {
            imei = UUID.randomUUID().toString();
        }
		String retGusetId = ""+imei;
		retGusetId = retGusetId.concat("||").concat(formatDeviceId(imei));
    	return retGusetId;
	}

	/**
	 * Reads the stored guest id first; only when preferences have none is a new one made under the
	 * class lock and stored.
	 */
	public static String getGuestDeviceId() {
		if (TextUtils.isEmpty(guestDeviceId)) {
			guestDeviceId = BasePrefUtil.getValueOrDefault("GUEST_DEVICE_ID", "");
			if (TextUtils.isEmpty(guestDeviceId)) {
				synchronized (DeviceInfoUtil.class) {
					if (TextUtils.isEmpty(guestDeviceId)){
						String deviceId = UUID.randomUUID().toString();
						// With isElongApp the guest id takes the same two-part form as
						// getDeviceId; otherwise it is the 32 hex characters of a UUID without
						// dashes.
						if (BaseAppInfoUtil.isElongApp()) {
							if (!TextUtils.isEmpty(deviceId)) {
								deviceId = deviceId.substring(0, 16);
							}
							guestDeviceId = deviceId.concat("||").concat(formatDeviceId(deviceId));
						} else {
							guestDeviceId = deviceId.replace("-", "");
						}
						BasePrefUtil.putEncryptedObject("GUEST_DEVICE_ID", (Object) guestDeviceId);
					}
				}
			}
		}
		return guestDeviceId;
	}

	/**
	 * Acts only on API 26 for translucent or floating activities, where the platform refuses a
	 * fixed orientation; it resets the activity's stored orientation to unspecified through
	 * reflection.
	 */
	public static void fixActivityOrientation(Activity activity) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
			try {
				Field field = Activity.class.getDeclaredField("mActivityInfo");
				field.setAccessible(true);
				ActivityInfo info = (ActivityInfo) field.get(activity);
				// -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
				info.screenOrientation = -1;
				field.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the window style attributes and asks the hidden ActivityInfo helper whether they make
	 * the window translucent or floating; any reflection failure yields false.
	 */
	private static boolean isTranslucentOrFloating(Activity activity) {
		boolean isTranslucentOrFloating = false;
		TypedArray ta = null;
		try {
			// The internal styleable class and method are reached by reflection, so their absence
			// raises an exception that is caught below.
			Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
			Field windowField = styleableClass.getField("Window");
			int[] styleableRes = (int[]) windowField.get(null);
			ta = activity.obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean)m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ta != null) {
				// Recycled in finally so the TypedArray is released even when invoking the helper
				// fails.
				ta.recycle();
			}
		}
		return isTranslucentOrFloating;
	}

	/**
	 * The OAID (MSA) is asked for only from Android 10 on, where the IMEI is no longer readable.
	 */
	public static boolean isOaidAvailable(Context context) {
		return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * A random id kept for a guest (not signed-in) user; made once and stored.
	 */
	public static String getTouristId() {
		// Created on first call as an MD5 of a random UUID and then returned unchanged from
		// preferences on later calls.
		String id = BasePrefUtil.getValueOrDefault("TOURIST_ID", "");
		if (TextUtils.isEmpty(id)) {
			id = randomUuidMd5();
			BasePrefUtil.putString("TOURIST_ID", id, false);
		}
		return id;
	}

	@SuppressLint("MissingPermission")
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager or subscriber id gives ""; a missing permission shows up as
			// an exception, which also returns "".
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * getNetworkTypeCode as a label: "wifi", "2g", "3g" or "4g".
	 */
	public static String getNetworkTypeLabel() {
		// Uses the same codes as getNetworkTypeName but lowercase labels, and code 0 maps to "3g".
		switch (getNetworkTypeCode()) {
			case 2:
				return "wifi";
			case 1:
				return "2g";
			case 3:
				return "4g";
			default:
				return "3g";
		}
	}

	/** Locating is allowed once the privacy policy is agreed (no guest mode) and a location permission is granted. */
	public static boolean isLocationAllowed(Context context) {
		// A null context returns false before any permission check, and either location permission
		// is enough.
		return context != null && !BaseAppInfoUtil.isGuest()
				&& (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
				|| context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED);
	}
}
