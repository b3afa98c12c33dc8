/*
 * Describes a city for the bargain hotel list, with Source recording which of the two constants
 * below the entry came from. Every accessor is direct except getFirstLetter, which falls back to
 * the short pinyin.
 */
package com.velralio.entity.hotel;

import com.dp.android.elong.Utils;

/**
 * 特价酒店城市信息
 */
public class BargainHotelCityInfo {
	/**
	 * 来自特价酒店城市列表
	 */
	public static final int FROM_LASTMINUTE = 1;
	/**
	 * 来自输入框中
	 */
	public static final int FROM_INPUT = 2;
	// 城市ID
	private String CityId;
	// 城市名
	private String CityName;
	// 首字母，为空时取简拼的第一个字符
	private String FirstLetter;
	// 简拼
	private String JianPin;
	// 拼音
	private String PinYin;
	// 来源
	private int Source;

	/**
	 * Getters other than getFirstLetter return fields as stored, null until set.
	 */
	public String getCityId() {
		return CityId;
	}

	public String getCityName() {
		return CityName;
	}

	/**
	 * When Utils.isEmptyString reports FirstLetter as empty, returns the first character of
	 * JianPin; for example, JianPin "bj" gives "b". In that case JianPin must be non-null and at
	 * least one character long, or substring throws.
	 */
	public String getFirstLetter() {
		return Utils.isEmptyString(FirstLetter) ? JianPin.substring(0, 1) : FirstLetter;
	}

	public String getJianPin() {
		return JianPin;
	}

	public String getPinYin() {
		return PinYin;
	}

	/**
	 * The constants name the values 1 and 2, but the setter accepts any int, and 0 is returned
	 * until one is set.
	 */
	public int getSource() {
		return Source;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}

	public void setJianPin(String jianPin) {
		JianPin = jianPin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}

	public void setSource(int source) {
		Source = source;
	}

}
