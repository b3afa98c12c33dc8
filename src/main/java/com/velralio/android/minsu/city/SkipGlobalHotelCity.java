/*
 * Serializable holder pairing a city ID with the ID and name of the matching international hotel
 * city, with plain getters and setters and no checks; the fixed serialVersionUID keeps serialized
 * forms compatible while the fields stay the same.
 */
package com.velralio.android.minsu.city;

import java.io.Serializable;

public class SkipGlobalHotelCity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/** 城市ID */
	private String cityId;
	
	/** 国际酒店的城市ID */
	private String globalCityId;
	
	/** 国际酒店的城市名称 */
	private String globalCityName;
	
	public String getCityId() {
		return this.cityId;
	}
	
	public String getGlobalCityId() {
		return this.globalCityId;
	}
	
	public String getGlobalCityName() {
		return this.globalCityName;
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
