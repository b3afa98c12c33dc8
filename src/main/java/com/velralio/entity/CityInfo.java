/*
 * Holds one city's record as a mutable serializable bean: display and English names, letter
 * spellings, id, country code, time-zone data and location flags, each read and written through
 * its own getter and setter. Instances can be built empty or from the six core fields. They sort
 * by the first letter of simpleLetter through compareTo, so a sorted list groups cities by
 * initial.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.utils.StringUtils;

import java.io.Serializable;

/**
 * 城市信息模型
 */
public class CityInfo implements Serializable, ElongTravelEntity,
		Comparable<CityInfo> {

	/**
	 * Fixed stream version; changing it makes previously serialized CityInfo objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String englishName;
	private String fullLetter;
	private String simpleLetter;
	private String id;
	private String countryCode;
	private String pinYin;// 拼音
	private String jianPin;// 简拼
	private String traceToken;// 跟踪令牌
	private boolean fromNearby;
	private String cityTimeZone;
	private long currentTime;
	private int hotelType;
	private String location_cityName;// 定位的城市名称
	/**
	 * Starts at 0 explicitly; only setIsGAT changes it, and neither constructor touches it.
	 */
	private int isGAT = 0;
	private String threeLetter;// 城市三字码

	public int getIsGAT() {
		return isGAT;
	}

	public void setIsGAT(int isGAT) {
		this.isGAT = isGAT;
	}

	public String getLocation_cityName() {
		return location_cityName;
	}

	public void setLocation_cityName(String location_cityName) {
		this.location_cityName = location_cityName;
	}

	public int getHotelType() {
		return hotelType;
	}

	public void setHotelType(int hotelType) {
		this.hotelType = hotelType;
	}

	/**
	 * @return the cityTimeZone
	 */
	public String getCityTimeZone() {
		return cityTimeZone;
	}

	/**
	 * @param cityTimeZone
	 *            the cityTimeZone to set
	 */
	public void setCityTimeZone(String cityTimeZone) {
		this.cityTimeZone = cityTimeZone;
	}

	/**
	 * @return the currentTime
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * @param currentTime
	 *            the currentTime to set
	 */
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public boolean isFromNearby() {
		return fromNearby;
	}

	public void setFromNearby(boolean fromNearby) {
		this.fromNearby = fromNearby;
	}

	public String getTraceToken() {
		return traceToken;
	}

	public void setTraceToken(String traceToken) {
		this.traceToken = traceToken;
	}

	public String getJianPin() {
		return jianPin;
	}

	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @param countryCode
	 *            the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the englishName
	 */
	public String getEnglishName() {
		return englishName;
	}

	/**
	 * @param englishName
	 *            the englishName to set
	 */
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	/**
	 * @return the fullLetter
	 */
	public String getFullLetter() {
		return fullLetter;
	}

	/**
	 * @param fullLetter
	 *            the fullLetter to set
	 */
	public void setFullLetter(String fullLetter) {
		this.fullLetter = fullLetter;
	}

	/**
	 * @return the simpleLetter
	 */
	public String getSimpleLetter() {
		return simpleLetter;
	}

	/**
	 * @param simpleLetter
	 *            the simpleLetter to set
	 */
	public void setSimpleLetter(String simpleLetter) {
		this.simpleLetter = simpleLetter;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Orders by the first character of simpleLetter alone, upper-cased so case does not matter;
	 * cities sharing an initial compare as equal and keep their relative order under a stable sort
	 * such as Collections.sort.
	 */
	@Override
	public int compareTo(CityInfo another) {
		// Both initials must exist and be non-blank per StringUtils.isBlankString before the
		// result of substring(0, 1) is compared; otherwise the pair counts as equal instead of
		// being ordered.
		if (this.getSimpleLetter() != null
				&& this.getSimpleLetter().length() > 0
				&& another.getSimpleLetter() != null
				&& another.getSimpleLetter().length() > 0
				&& !StringUtils.isBlankString(this.getSimpleLetter().substring(0, 1))
				&& !StringUtils.isBlankString(another.getSimpleLetter()
						.substring(0, 1))) {
			// Example: "bj" against "SH" compares "B" with "S", giving 66 - 83 = -17, so the first
			// city sorts earlier.
			return this.getSimpleLetter().substring(0, 1).toUpperCase()
					.compareTo(
							another.getSimpleLetter().substring(0, 1)
									.toUpperCase());
		} else {
			// A missing or blank initial on either side yields 0, so that city is treated as equal
			// to the other one.
			return 0;
		}
	}

	public String getThreeLetter() {
		return threeLetter;
	}

	public void setThreeLetter(String threeLetter) {
		this.threeLetter = threeLetter;
	}

	/**
	 * Prints only the six fields the full constructor takes; pinyin, time, location and the other
	 * flag fields do not appear.
	 */
	@Override
	public String toString() {
		return "CityInfo [name=" + name + ", englishName=" + englishName
				+ ", fullLetter=" + fullLetter + ", simpleLetter="
				+ simpleLetter + ", id=" + id + ", countryCode=" + countryCode
				+ "]";
	}

	/**
	 * Sets the six core fields and leaves the rest at their defaults: null strings, false, 0, and
	 * isGAT at its declared 0.
	 */
	public CityInfo(String name, String englishName, String fullLetter,
			String simpleLetter, String id, String countryCode) {
		super();
		this.name = name;
		this.englishName = englishName;
		this.fullLetter = fullLetter;
		this.simpleLetter = simpleLetter;
		this.id = id;
		this.countryCode = countryCode;
	}

	/**
	 * Leaves every field at its default so callers fill it through setters.
	 */
	public CityInfo() {
		super();
	}

}
