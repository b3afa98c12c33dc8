/*
 * Pairs a city id with the matching international city id and name, all kept as strings.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 跳转国际的基础数据
 */
public class SkipGlobalHotelCity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 城市ID
	 */
	private String cityId;

	/**
	 * 国际城市ID
	 */
	private String globalCityId;

	/**
	 * 国际城市名称
	 */
	private String globalCityName;

	/**
	 * Each getter returns null until its setter runs, and nothing here checks that the three
	 * values belong together.
	 */
	public String getCityId() {
		return cityId;
	}

	public String getGlobalCityId() {
		return globalCityId;
	}

	public String getGlobalCityName() {
		return globalCityName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setGlobalCityId(String globalCityId) {
		this.globalCityId = globalCityId;
	}

	public void setGlobalCityName(String globalCityName) {
		this.globalCityName = globalCityName;
	}

}
