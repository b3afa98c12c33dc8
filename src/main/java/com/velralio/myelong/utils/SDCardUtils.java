/*
 * Reports the external storage state and whether that storage can be used.
 */
package com.velralio.myelong.utils;

import android.os.Environment;

public class SDCardUtils {

	/** 获取SD卡的状态 */
	public static String getStorageState() {
		return Environment.getExternalStorageState();
	}

	/** 判断SD卡是否可用 */
	public static boolean isSdCardAvailable() {
		String storageState = getStorageState();
		// Storage counts as usable when it is mounted, or whenever it is not removable, whatever
		// its state.
		return Environment.MEDIA_MOUNTED.equals(storageState)||!Environment.isExternalStorageRemovable();
	}
	
	
}
