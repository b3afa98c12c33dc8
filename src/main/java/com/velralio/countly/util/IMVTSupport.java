package com.velralio.countly.util;

import com.velralio.myelong.usermanager.User;

/**
 * Values the host app supplies to the tracking code. Event reads getCh, getAppv and getDeviceId
 * every time one is built.
 */
public interface IMVTSupport {
	/**
	 * 打开方式
	 * @return
	 */
	public int getOpenType();
	/**
	 * 渠道号
	 * @return String
	 */
	public String getCh();
	/**
	 * 用户信息
	 * @return User
	 */
	public User getUser();
	/**
	 * 纬度
	 * @return double
	 */
	public double getLatitude();
	/**
	 * 经度
	 * @return double
	 */
	public double getLongitude();
	/**
	 * 省份
	 * @return String
	 */
	public String getProvince();
	/**
	 * 城市
	 * @return String
	 */
	public String getCity();
	/**
	 * 国家
	 * @return String
	 */
	public String getCountry();
	/**
	 * app版本
	 * @return int
	 */
	public int getAppv();
	/**
	 * 设备唯一ID
	 * @return String
	 */
	public String getDeviceId();
	/**
	 * 推送设备号
	 * @return String
	 */
	public String getPushId();
	public String getToken();
	public String getState();
}
