/*
 * Holds a city record as a mutable serializable bean: city name, number and code, pinyin, country,
 * a link to a matching China city id and name, an advised keyword, and composed name, type and id
 * fields. Instances sort by the first letter of cityPy through compareTo, which groups cities by
 * pinyin initial.
 */
package com.velralio.entity;

import com.dp.android.elong.Utils;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class GlobalHotelCityInfo implements Serializable, ElongTravelEntity,
		Comparable<GlobalHotelCityInfo> {

	private String composedName;
	private int composedSugType;
	private String cityPy;
	private String cityName;
	private String cityNum;
	private String country;
	private boolean chinaCity;
	private String chinaCityId;
	private String chinaCityName;
	private String advisedkeyword;
	private int isGAT;
	private String cityCode;

	/**
	 * Public, so it can be read and written directly as well as through getComposedId and
	 * setComposedId.
	 */
	public int composedId;

	public String getAdvisedkeyword() {
		return advisedkeyword;
	}

	public String getChinaCityId() {
		return chinaCityId;
	}

	public String getChinaCityName() {
		return chinaCityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityNum() {
		return cityNum;
	}

	public String getCityPy() {
		return cityPy;
	}

	public int getComposedId() {
		return composedId;
	}

	public String getComposedName() {
		return composedName;
	}

	public int getComposedSugType() {
		return composedSugType;
	}

	public String getCountry() {
		return country;
	}

	public int getIsGAT() {
		return isGAT;
	}

	public boolean isChinaCity() {
		return chinaCity;
	}

	public void setAdvisedkeyword(String advisedkeyword) {
		this.advisedkeyword = advisedkeyword;
	}

	public void setChinaCity(boolean chinaCity) {
		this.chinaCity = chinaCity;
	}

	public void setChinaCityId(String chinaCityId) {
		this.chinaCityId = chinaCityId;
	}

	public void setChinaCityName(String chinaCityName) {
		this.chinaCityName = chinaCityName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityNum(String cityNum) {
		this.cityNum = cityNum;
	}

	public void setCityPy(String cityPy) {
		this.cityPy = cityPy;
	}

	public void setComposedId(int composedId) {
		this.composedId = composedId;
	}

	public void setComposedName(String composedName) {
		this.composedName = composedName;
	}

	public void setComposedSugType(int composedSugType) {
		this.composedSugType = composedSugType;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setIsGAT(int isGAT) {
		this.isGAT = isGAT;
	}

	/**
	 * Orders by the upper-cased first character of cityPy only; any two cities with the same
	 * initial compare as equal.
	 */
	@Override
	public int compareTo(GlobalHotelCityInfo another) {
		// Both pinyin strings must be non-empty per Utils.isEmptyString; unlike CityInfo there is
		// no separate blank check on the first character.
		if (!Utils.isEmptyString(this.getCityPy())
				&& !Utils.isEmptyString(another.getCityPy())) {
			// Example: "shanghai" against "Beijing" compares "S" with "B", giving 83 - 66 = 17, so
			// Shanghai sorts after Beijing.
			return this.getCityPy().substring(0, 1).toUpperCase()
					.compareTo(another.getCityPy().substring(0, 1).toUpperCase());
		} else {
			// An empty pinyin on either side makes the pair equal rather than ordered.
			return 0;
		}
	}
}
