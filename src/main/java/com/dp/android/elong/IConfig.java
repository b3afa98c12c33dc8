package com.dp.android.elong;

import android.app.ActivityManager;
import android.content.Context;

import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;

import java.util.Iterator;

/**
 * Holds only static settings and helpers; nothing is instantiated.
 */
public abstract class IConfig {
	//Api version,default is 2
	public static int apiVersion = 2;
	private static String mainProcessName = "com.velralio.hotel.ui";
	/**
	 * gzip Compress
	 */
	public static String contentEncoding = "gzip";
	public static boolean debugMode = false;
	static {
		// Copied once at class initialization. A later change to BaseConstants.useCustomServerUrl
		// is not reflected unless debugMode is assigned again.
		debugMode = BaseConstants.useCustomServerUrl;
	}
	public static boolean isDebugMode(){
		return debugMode;
	}

	/**
	 * 始终返回 false
	 */
	public static boolean isInternalBuild() {
		return false;
	}

	/**
	 * 始终返回 false: this app has no restricted build, so a second back press may quit the app
	 * and upgrade prompts are shown.
	 */
	public static boolean isRestrictedMode() {
		return false;
	}

	// ---- payment: the payment module's configuration mode (PaymentHelper.initPayment) ----
	/** "debug" in debug builds, otherwise "release". */
	public static String getConfigMode() {
		return isDebugMode() ? "debug" : "release";
	}
	
	/**
	 * True only when a running process has this pid and its name equals mainProcessName. Returns
	 * false if no entry matches or if any call throws, including a null process list.
	 */
	public static boolean isMainProcess(){
	    boolean result = false;
        try {
            int pid = android.os.Process.myPid();          
            ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo>iterator= activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                if(procInfo.pid == pid){
                    result = mainProcessName.equals(procInfo.processName);
                    return result;
                }
            }
        }catch(Exception e){
            
        }
        return result; 
    }
}
