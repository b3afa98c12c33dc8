/*
 * Lazily creates one shared logger; the default subclass writes each exception to Logcat at error
 * level under the given tag.
 */
package com.velralio.mobile.plugin.utils;

import android.util.Log;

/**
 * 捕获的异常需要上报时，请使用此工具类来上报
 */
public abstract class MantisLog {
	private static MantisLog __instance__;
	
	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized MantisLog getInstance() {
		if (__instance__ == null) {
			__instance__ = new MantisLogDefault();
		}
		
		return __instance__;
	}
	
	public MantisLog() {}
	
	public abstract void logException(String tag, Exception exception);
	
	private static class MantisLogDefault extends MantisLog {

		public MantisLogDefault() {
		}

		@Override
		public void logException(String tag, Exception exception) {
			Log.e(tag, "mantis exception:", exception);
		}
	}
}
