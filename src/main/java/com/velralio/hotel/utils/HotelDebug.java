package com.velralio.hotel.utils;

import android.util.Log;

import com.dp.android.elong.IConfig;

/**
 * 
 * a bundle of methods to execute if debug_mode is on
 *
 */
public class HotelDebug {

	/**
	 * In debug mode this always throws, so the message is logged only outside debug mode.
	 */
	public static void logDebugMessage(String message) {
		// in debug mode, throw an exception
		if (IConfig.isDebugMode()) {
			throw new RuntimeException();
		} 
		
		Log.e("hotel_debug", message);
	}
	
	/**
	 * Throws only for null in debug mode. Otherwise it logs the same line whether obj is null or
	 * not.
	 */
	public static void logNullObject(Object obj){
		if (IConfig.isDebugMode() && obj == null) {
			throw new NullPointerException();
		}
		
		Log.e("hotel_debug", "This obj can not be null!");
		
	}
	
	/**
	 * Does nothing outside debug mode.
	 */
	public static void checkTrue(boolean value){
		if (IConfig.isDebugMode() && !value) {
			throw new RuntimeException("value should be true");
		}
	}
}
