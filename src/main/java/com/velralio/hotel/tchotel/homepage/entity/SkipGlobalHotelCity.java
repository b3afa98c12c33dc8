/*
 * Links a domestic city id to the matching international city id and name. It is serializable, and
 * its fields are read and written through plain getters and setters that perform no checks.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class SkipGlobalHotelCity implements Serializable {
	/**
	 * A fixed version id keeps stored copies readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	// 国内城市id
	private String cityId;
	// 国际城市id
	private String globalCityId;
	// 国际城市名字
	private String globalCityName;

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
