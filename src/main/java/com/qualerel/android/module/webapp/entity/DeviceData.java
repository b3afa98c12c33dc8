/*
 * Groups device, member and tracking information into one container.
 */
package com.qualerel.android.module.webapp.entity;

public class DeviceData {

	/**
	 * 设备信息
	 */
	public JSDeviceData deviceInfo;
	/**
	 * 用户会员信息
	 */
	public MemberInfo memberInfo;
	/**
	 * 跟踪信息
	 */
	public TrackInfo trackInfo;
}
