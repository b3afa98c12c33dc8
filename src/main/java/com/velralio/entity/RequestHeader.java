/*
 * Holds the client and device context sent with each request. fastjson serializes it through the
 * annotated getters, so each key keeps the capitalised spelling of its matching field. Most fields
 * start with fixed defaults or empty strings, and callers overwrite the public fields directly.
 * AccessToken stays empty until refreshAccessToken copies the current session token from the User
 * singleton, so that call must come before serialization if the header is to carry a token.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.myelong.usermanager.User;

import java.io.Serializable;

/**
 * 请求头
 * 
 */
public class RequestHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are public and mutable, so callers set them directly; the getters below only
	 * read them for serialization.
	 */
	public String ChannelId = "ewandroid";// 渠道号

	public String DeviceId = "352993053314219";// 设备唯一标识

	/**
	 * Unlike the other text fields it starts as null, and fastjson leaves null values out by
	 * default, so this key is absent from the JSON until a code is assigned.
	 */
	public String AuthCode = null;// 授权码

	public String Version = "6.4.0";// APP客户端当前的版本

	public int ClientType = 3;// 操作系统1:WebSite
								// 2:IOS3:Android4:Other

	public String OsVersion = "android_4.1.1";// 版本号

	public String Language = "";// 语言,可选值为zh-CN或en-US

	public String Refer = "";// 请求来源页面Url

	public String Browser = "";// 浏览器版本

	public String ClientIP = "";// 客户端Ip地址

	public String Operators = "";// 运营商

	public String Network = "";// 网络

	public String PhoneType = "";// 手机类型

	public String ScreenSize = "";// 屏幕尺寸

	public String Guid = "00000000-0000-0000-0000-000000000000";// 会员号

	public int DeviceType = 2;// 设备：1：桌面互联网 2：移动互联网 3：线下 4：电话路由 5：主站 6：呼叫中心

	public String Qid = "";// 查询日志Id

	public String AccessToken = "";

	public String ActivityType = "";
	public String ActivityId = "";
	public String PhoneBrand = "";// 手机品牌
	public String PhoneModel = "";// 手机型号
	public String Longitude = "";// 经度
	public String Latitude = "";// 纬度
	public String CheckCode = "";// 校验码

	@JSONField(name = "AccessToken")
	public String getAccessToken() {
		return AccessToken;
	}

	@JSONField(name = "ActivityId")
	public String getActivityId() {
		return ActivityId;
	}

	@JSONField(name = "ActivityType")
	public String getActivityType() {
		return ActivityType;
	}

	@JSONField(name = "AuthCode")
	public String getAuthCode() {
		return AuthCode;
	}

	@JSONField(name = "Browser")
	public String getBrowser() {
		return Browser;
	}

	@JSONField(name = "ChannelId")
	public String getChannelId() {
		return ChannelId;
	}

	@JSONField(name = "CheckCode")
	public String getCheckCode() {
		return CheckCode;
	}

	@JSONField(name = "ClientIP")
	public String getClientIP() {
		return ClientIP;
	}

	@JSONField(name = "ClientType")
	public int getClientType() {
		return ClientType;
	}

	@JSONField(name = "DeviceId")
	public String getDeviceId() {
		return DeviceId;
	}

	@JSONField(name = "DeviceType")
	public int getDeviceType() {
		return DeviceType;
	}

	@JSONField(name = "Guid")
	public String getGuid() {
		return Guid;
	}

	@JSONField(name = "Language")
	public String getLanguage() {
		return Language;
	}

	@JSONField(name = "Latitude")
	public String getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Longitude")
	public String getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Network")
	public String getNetwork() {
		return Network;
	}

	@JSONField(name = "Operators")
	public String getOperators() {
		return Operators;
	}

	@JSONField(name = "OsVersion")
	public String getOsVersion() {
		return OsVersion;
	}

	@JSONField(name = "PhoneBrand")
	public String getPhoneBrand() {
		return PhoneBrand;
	}

	/**
	 * The JSON key here is the upper-case PHONEMODEL rather than the field's mixed-case name, so a
	 * reader of the serialized header finds the model under that spelling.
	 */
	@JSONField(name = "PHONEMODEL")
	public String getPhoneModel() {
		return PhoneModel;
	}

	@JSONField(name = "PhoneType")
	public String getPhoneType() {
		return PhoneType;
	}

	@JSONField(name = "Qid")
	public String getQid() {
		return Qid;
	}

	@JSONField(name = "Refer")
	public String getRefer() {
		return Refer;
	}

	@JSONField(name = "ScreenSize")
	public String getScreenSize() {
		return ScreenSize;
	}

	@JSONField(name = "Version")
	public String getVersion() {
		return Version;
	}

	/**
	 * Replaces AccessToken with whatever the User singleton currently returns as its session
	 * token. Call it whenever that token may have changed and before the header is serialized,
	 * otherwise the previous value, or the initial empty string, is sent.
	 */
	public void refreshAccessToken() {
		AccessToken = User.getInstance().getSessionToken();
	}
}
