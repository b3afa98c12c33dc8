package com.velralio.entity;

import java.io.Serializable;

/**
 * Public fields are read and written directly, with no setters.
 */
public class JSDeviceData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String deviceName;//设备名
	public String brand; //设备品牌
	public String deviceId; //机型
	public boolean isGuest; //是否是客人访问
	public String isRoot; //是否越狱
	public String guestDeviceId; //客人传过来的id
	public String touristId; //游客id
	public String imei; // 设备id
	public String appVersionType; //app类型
	public String appVersionNumber;//app版本号
	public String appOutVersionNumber;//app外部版本号
	public String screenSize; //屏幕尺寸
	public String latLng; //经纬度
	public String lat; //维度
	public String lon;//经度
	public String systemTime;//系统时间
	public String systemDate;//系统日期
	public String systemTimezone;//系统时区
	public String OSVer; //操作系统版本
	public String soc;//运行内存
	public String freeRAM;//剩余内存
	public String ip;//IP地址

	public JSDeviceData()
	{
		// Only the app type is preset. Every other String starts null, and isGuest starts false.
		appVersionType = "android";
	}
	 
}
