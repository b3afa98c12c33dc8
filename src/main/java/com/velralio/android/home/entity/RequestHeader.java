/*
 * Carries the common header fields sent with requests, as public fields with preset defaults that
 * callers overwrite before use. Each getter carries a fastjson @JSONField name, so the JSON keys
 * keep the capitalized field spelling instead of the names fastjson would derive from the getters.
 * refreshAccessToken reads User.getInstance().getSessionToken() into AccessToken.
 */
package com.velralio.android.home.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.myelong.usermanager.User;

import java.io.Serializable;

public class RequestHeader implements Serializable {


	private static final long serialVersionUID = 1L;

	public String ChannelId = "ewandroid";

	public String DeviceId = "352993053314219";

	/**
	 * Starts null, unlike the other string fields; fastjson skips null values by default, so
	 * AuthCode is left out of the JSON until it is set.
	 */
	public String AuthCode = null;

	public String Version = "6.4.0";

	public int ClientType = 3;

	public String OsVersion = "android_4.1.1";

	public String Language = "";

	public String Refer = "";

	public String Browser = "";

	public String ClientIP = "";

	public String Operators = "";

	public String Network = "";

	public String PhoneType = "";

	public String ScreenSize =  "";

	public String Guid = "00000000-0000-0000-0000-000000000000";

	public int DeviceType = 2;

	public String Qid = "";

	public String AccessToken = "";

	public String ActivityType = "";

	public String ActivityId = "";

	public String PhoneBrand = "";

	public String PhoneModel = "";

	public String Longitude = "";

	public String Latitude = "";

	public String CheckCode = "";

	/**
	 * Without this name, fastjson would derive the key "channelId" from the getter; the annotation
	 * keeps it as "ChannelId". The same holds for each annotated getter below.
	 */
	@JSONField(name = "ChannelId")
	public String getChannelId() {
		return ChannelId;
	}

	@JSONField(name = "DeviceId")
	public String getDeviceId() {
		return DeviceId;
	}

	@JSONField(name = "AuthCode")
	public String getAuthCode() {
		return AuthCode;
	}

	@JSONField(name = "Version")
	public String getVersion() {
		return Version;
	}

	@JSONField(name = "ClientType")
	public int getClientType() {
		return ClientType;
	}

	@JSONField(name = "OsVersion")
	public String getOsVersion() {
		return OsVersion;
	}

	@JSONField(name = "Language")
	public String getLanguage() {
		return Language;
	}

	@JSONField(name = "Refer")
	public String getRefer() {
		return Refer;
	}

	@JSONField(name = "Browser")
	public String getBrowser() {
		return Browser;
	}

	@JSONField(name = "ClientIP")
	public String getClientIP() {
		return ClientIP;
	}

	@JSONField(name = "Operators")
	public String getOperators() {
		return Operators;
	}

	@JSONField(name = "Network")
	public String getNetwork() {
		return Network;
	}

	@JSONField(name = "PhoneType")
	public String getPhoneType() {
		return PhoneType;
	}

	@JSONField(name = "ScreenSize")
	public String getScreenSize() {
		return ScreenSize;
	}

	@JSONField(name = "Guid")
	public String getGuid() {
		return Guid;
	}

	@JSONField(name = "DeviceType")
	public int getDeviceType() {
		return DeviceType;
	}

	@JSONField(name = "Qid")
	public String getQid() {
		return Qid;
	}

	@JSONField(name = "ActivityType")
	public String getActivityType() {
		return ActivityType;
	}

	@JSONField(name = "ActivityId")
	public String getActivityId() {
		return ActivityId;
	}

	@JSONField(name = "PhoneBrand")
	public String getPhoneBrand() {
		return PhoneBrand;
	}

	/**
	 * This is the only getter whose key differs from its field name: it uses "PHONEMODEL" instead
	 * of "PhoneModel".
	 */
	@JSONField(name = "PHONEMODEL")
	public String getPhoneModel() {
		return PhoneModel;
	}

	@JSONField(name = "Longitude")
	public String getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Latitude")
	public String getLatitude() {
		return Latitude;
	}

	@JSONField(name = "CheckCode")
	public String getCheckCode() {
		return CheckCode;
	}

	@JSONField(name = "AccessToken")
	public String getAccessToken() {
		return AccessToken;
	}

	/**
	 * Call this before the header is serialized so that AccessToken holds the current session
	 * token; otherwise AccessToken keeps its default or last assigned value.
	 */
	public void refreshAccessToken() {
		AccessToken = User.getInstance().getSessionToken();
	}
}
