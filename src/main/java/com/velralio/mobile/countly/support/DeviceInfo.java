/*
 * Collects device, OS, app, carrier, network, location and user details from Android system
 * services and the ElongCountly config, returning each as a string. getMetrics combines them into
 * one JSON object and returns it URL-encoded in UTF-8. Most getters return a fixed fallback string
 * instead of throwing when a lookup fails. getMetrics needs ElongCountly.getConfig() and its
 * support object to be set up, and it reads the database only for the last insert id.
 */
package com.velralio.mobile.countly.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.mobile.countly.ElongCountly;
import com.velralio.myelong.usermanager.User;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfo {
    
    /**
     * 获取UDID值
     * @return UDID
     */
    public static String getUDID() {
        // Until OpenUDID_manager has been initialized, the literal "REPLACE_UDID" is returned, so
        // callers cannot treat the result as a real device id.
        if(!OpenUDID_manager.isInitialized()){
            return "REPLACE_UDID";
        }
        return OpenUDID_manager.getOpenUDID();
    }
    
    /**
     * 获取操作系统信息
     * @return 操作系统信息
     */
    public static String getOS(){
        return "Android";
    }
    
    /**
     * 获取操作系统版本信息
     * @return 操作系统版本信息
     */
    public static String getOSVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * 获取设备型号
     * @return 设备型号
     */
    public static String getDevice(){
       return android.os.Build.MODEL;
    }
    
    /**
     * 获取分辨率
     * @param context 上下文
     * @return 分辨率
     */
    public static String getResolution(Context context) {
		// Any exception, such as a missing window service, leaves "unknown". Otherwise the result
		// is width "x" height of the default display, for example 1080 by 1920 gives "1080x1920".
		String resolution = "unknown";
		try {
			WindowManager windowService = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			final Display defaultDisplay = windowService.getDefaultDisplay();
			final DisplayMetrics outMetrics = new DisplayMetrics();
			defaultDisplay.getMetrics(outMetrics);

			final int width = outMetrics.widthPixels;
			final int height = outMetrics.heightPixels;

			resolution = new StringBuilder(String.valueOf(width)).append("x")
					.append(height).toString();
		} catch (Exception e) {
		}
		return resolution;
	}
    
    /**
     * 获取运营商信息
     * @param context context
     * @return 运营商信息
     */
	 public static String getCarrier(Context context) {      
	     // Only a NullPointerException is caught and turned into "unknown". Otherwise the operator
	     // name is returned as reported, which may be empty.
	     try{               
	     TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getNetworkOperatorName();
	     }catch(NullPointerException npe){
		     Log.e("Countly", "No carrier found");
	    	 return "unknown";
	     }
	 }
     
	 /**
	  * 获取语言和地区
	  * @return 语言_地区
	  */
    public static String getLocale(){
        // A Chinese locale in China gives "zh_CN". A locale with no country still gets the
        // separator, for example "en_".
        Locale cc = Locale.getDefault();
        StringBuilder sb = new StringBuilder(cc.getLanguage());
        sb.append("_");
        sb.append(cc.getCountry());
        
        return sb.toString();
	}

    /**
     * 获取应用版本
     * @param context context
     * @return 版本
     */
	public static String appVersion(Context context) {
		// "1.0" is returned only when the package lookup throws NameNotFoundException.
		String result = "1.0";
		try {
			result = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
    }

	/**
     * 获取channelId
     * @param context context
     * @return channelId
     */
	public static String getChannelId(Context context) {
		// Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. The
		// result is "1.0" if the lookup fails, null when there is no meta-data, and otherwise the
		// string under the channel key (null if that key is absent).
		String result = "1.0";
		try {
			ApplicationInfo appInfo = context
					.getPackageManager().getApplicationInfo(
							context.getPackageName(), 128);
			result = appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}
    
    /**
     * 获取app的名字
     * @param context context
     * @return app的名字
     */
    public static String appName(Context context) {
		return ElongCountly.getConfig().getAppName();
    }
    
    
    /**
     * 返回联网方式
     * @return 联网方式
     */
    public static String networkType(){
    	// Uses the config's context, not a caller's. It maps NetUtils codes to lowercase labels,
    	// for example NETWORK_TYPE_4G (3) gives "4g".
    	int net=NetUtils.getNetworkType(ElongCountly.getConfig().getContext());
    	if(net==NetUtils.NETWORK_TYPE_2G)
    		return "2g";
    	else if(net==NetUtils.NETWORK_TYPE_3G)
    		return "3g";
        else if(net==NetUtils.NETWORK_TYPE_4G)
    		return "4g";
    	else if(net==NetUtils.NETWORK_TYPE_WIFI)
    		return "wifi";
    	else
    		return "unknown";
    }
    
    /**
     * 获取request需要的设备相关信息
     * @param context context
     * @return request需要的设备相关信息
     */
    public static String getMetrics(Context context , CountlyDB db){
        // If any step below throws, the exception is logged under tag "ElongCountly" with code -2
        // and the empty string is returned.
        String result = "";
        
        try{
	    JSONObject json = new JSONObject();
	    
	    json.put("_device", getDevice());
	    json.put("_os", getOS());
	    json.put("_os_version", getOSVersion());
	    json.put("_carrier", getCarrier(context));
	    json.put("_resolution", getResolution(context));
	    json.put("_locale", getLocale());
	    json.put("_app_version", appVersion(context));
	    json.put("_app_name", appName(context));
		json.put("_wireless_internet", networkType());
		json.put("_app_key", ElongCountly.getConfig().getCountlyKey());
		json.put("_site", "1");
		json.put("_appt",ElongCountly.getConfig().getClientType());
		json.put("_channelid", getChannelId(context));
		
		GPSPoint point = ElongCountly.getConfig().getSupport().getGPSPoint();
		
		// With no GPS point, both coordinates are sent as 0.
		double longitude = 0;
		double laititude = 0;
		
		if(point != null){
			laititude = point.getLatitude();
			longitude = point.getLongitude();
		}
		
		json.put("_userlongitude", longitude);
	    json.put("_userlatitude", laititude);
		
		String memberNumber = "";
		String account = "";
		
		// Card number and phone number are filled only for a logged-in user; otherwise both stay
		// as empty strings.
		User user = ElongCountly.getConfig().getSupport().getUser();
		if(user.isLogin()){
			memberNumber += user.getCardNo();//会员卡号
			account = user.getPhoneNo();//手机号
		}
		
		json.put("_cardno", memberNumber);//会员卡号
		json.put("_account", account);//手机号
		json.put("_push_id", ElongCountly.getConfig().getSupport().getPushId());
		json.put("_mobile_device_id", ElongCountly.getConfig().getSupport().getDeviceId());
		
		// One more than the database's last insert id, for example last id 41 gives 42.
		json.put("_logid", db.getLastInsertId() + 1);
	    
	    // Encodes the entire JSON text with form encoding, so braces and quotes become percent
	    // escapes and spaces become '+'.
	    result = URLEncoder.encode(json.toString(), "UTF-8");
        }catch(Exception e){
		   LogWriter.logException("ElongCountly", -2, e);
		}
	
	   return result;
    }
}
