/*
 * Thin static wrapper passing tag, message and throwable to Log.e.
 */
package com.velralio.myelong.usermanager.log;

import android.util.Log;

public class MyElongLog {
	public static void logError(String LOG_TAG,String msg, Throwable e) {
		Log.e(LOG_TAG, msg, e);
	}
	
	}
