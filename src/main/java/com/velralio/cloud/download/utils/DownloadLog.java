/*
 * Thin wrappers that send debug and info messages to the Android log under one shared tag.
 */
package com.velralio.cloud.download.utils;

import android.util.Log;

public class DownloadLog {
	public static String TAG = "elongDownload";
	public static void logDebug(String msg){
		Log.d(TAG, msg);
	}
	public static void logInfo(String msg){
		Log.i(TAG, msg);
	}
}
