package com.velralio.mobile.countly.support;

import com.velralio.myelong.usermanager.User;

/**
 * Countly 所需的外部数据支持
 */
public interface ICountlySupport {
	/**
	 * 获取当前位置
	 * 
	 * @return 当前位置
	 */
	GPSPoint getGPSPoint();

	/**
	 * 是否需要将Countly数据写到本地文件中
	 * 
	 * @return 是否需要写入
	 */
	boolean isNeedWriteCountlyDataToLocaltxt();
	
	/**
	 * Unlike the other members, this value is not read by DeviceInfo.getMetrics.
	 */
	String getBizChannel();

	/**
	 * 获取用户信息
	 * 
	 * @return 用户信息
	 * @see User
	 */
	User getUser();
	
	/**
	 * Sent as "_push_id" in DeviceInfo.getMetrics.
	 */
	String getPushId();
	
	/**
	 * Sent as "_mobile_device_id" in DeviceInfo.getMetrics.
	 */
	String getDeviceId();
}
