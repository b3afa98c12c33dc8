/*
 * Plain serializable record of one city: its id from the server, Chinese and English names, letter
 * spellings, country code, time zone, hotel type and a few flags, read and written through getters
 * and setters that do no validation. Its natural ordering looks only at the first letter of
 * simpleLetter, so a list sorted with it is grouped by initial letter.
 */
package com.velralio.hotel;

import android.text.TextUtils;

import java.io.Serializable;

public class CityInfo implements Serializable, Comparable<CityInfo> {

	/**
	 * Kept constant so that instances serialized earlier still deserialize after compatible
	 * changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private String countryCode;
	/**
	 * 后台返回的id
	 */
	private String id;

	private String fullLetter;

	private String jianPin;

	private String pinYin;
	/**
	 * 后台返回的中文名称
	 */
	private String name;

	/**
	 * 后台返回的简写
	 */
	private String simpleLetter;

	private String englishName;

	/**
	 * 后台返回的traceToken
	 */
	private String traceToken;

	private String threeLetter;
	/**
	 * 1 gat
	 */
	private int isGAT = 0;

	/**
	 * 定位城市名字
	 */
	private String location_cityName;

	/**
	 * 当前时间
	 */
	private long currentTime;

	/**
	 * 城市的时区
	 */
	private String cityTimeZone;

	/***
	 * 酒店类型
	 */
	private int hotelType;

	/**
	 * 是否来自额外城市
	 */
	private boolean fromNearby;

	/**
	 * Leaves every field at its default (null, 0 or false) for callers that fill the object
	 * through the setters.
	 */
	public CityInfo() {
		super();
	}

	public String getCityTimeZone() {
		return cityTimeZone;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getFullLetter() {
		return fullLetter;
	}

	public int getHotelType() {
		return hotelType;
	}

	public String getId() {
		return id;
	}

	public int getIsGAT() {
		return isGAT;
	}

	public String getJianPin() {
		return jianPin;
	}

	public String getLocation_cityName() {
		return location_cityName;
	}

	public String getName() {
		return name;
	}

	public String getPinYin() {
		return pinYin;
	}

	public String getSimpleLetter() {
		return simpleLetter;
	}


	public String getThreeLetter() {
		return threeLetter;
	}

	public String getTraceToken() {
		return traceToken;
	}

	public boolean isFromNearby() {
		return fromNearby;
	}

	public void setCityTimeZone(String cityTimeZone) {
		this.cityTimeZone = cityTimeZone;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public void setFromNearby(boolean fromNearby) {
		this.fromNearby = fromNearby;
	}

	public void setFullLetter(String fullLetter) {
		this.fullLetter = fullLetter;
	}

	public void setHotelType(int hotelType) {
		this.hotelType = hotelType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsGAT(int isGAT) {
		this.isGAT = isGAT;
	}

	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	public void setLocation_cityName(String location_cityName) {
		this.location_cityName = location_cityName;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public void setSimpleLetter(String simpleLetter) {
		this.simpleLetter = simpleLetter;
	}

	public void setThreeLetter(String threeLetter) {
		this.threeLetter = threeLetter;
	}

	public void setTraceToken(String traceToken) {
		this.traceToken = traceToken;
	}

	/**
	 * Prints only the six fields that the full constructor sets; time zone, flags, trace token and
	 * the other fields are left out.
	 */
	@Override
	public String toString() {
		return "CityInfo [name=" + name + ", englishName=" + englishName + ", fullLetter=" + fullLetter
				+ ", simpleLetter=" + simpleLetter + ", id=" + id + ", countryCode=" + countryCode + "]";
	}

	/**
	 * Compares only the upper-cased first character of simpleLetter. For example, "bj" against
	 * "Sh" compares "B" with "S" and returns a negative number, while "bj" against "Bz" returns 0.
	 * If either side's simpleLetter is null or empty the result is 0, so that city counts as equal
	 * to every other city.
	 */
	@Override
	public int compareTo(CityInfo another) {
		if (TextUtils.isEmpty(getSimpleLetter())
				|| TextUtils.isEmpty(another.getSimpleLetter())) {
			return 0;
		} else {
			return getSimpleLetter().substring(0, 1).toUpperCase()
					.compareTo(another.getSimpleLetter().substring(0, 1).toUpperCase());
		}

	}

	/**
	 * Sets the six identity and naming fields; everything else, including isGAT (0), hotelType,
	 * currentTime and fromNearby, keeps its default.
	 */
	public CityInfo(String name, String englishName, String fullLetter, String simpleLetter, String id,
					String countryCode) {
		super();
		this.name = name;
		this.englishName = englishName;
		this.fullLetter = fullLetter;
		this.simpleLetter = simpleLetter;
		this.id = id;
		this.countryCode = countryCode;
	}
}
