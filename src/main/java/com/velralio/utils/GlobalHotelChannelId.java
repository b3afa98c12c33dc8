/*
 * Holds one process-wide hotel channel id in a public static field, read and written through
 * static accessors.
 */
package com.velralio.utils;

/**
 * 酒店渠道编号
 */
public class GlobalHotelChannelId {
	/**
	 * 渠道编号
	 */
	public static String channelId;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		GlobalHotelChannelId.channelId = channelId;
	}

}
