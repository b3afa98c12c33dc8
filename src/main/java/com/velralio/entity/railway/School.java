/*
 * Describes one school entry with its chineseName, allPin and simplePin forms, provinceCode and
 * stationTelecode, all strings whose JSON keys are fixed by @JSONField on every accessor.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class School implements Serializable {
	/**
	 * Fixed at 1, so serialized School objects stay readable after fields are added; changing a
	 * field's type would still break reading old data.
	 */
	private static final long serialVersionUID = 1L;
	private String allPin;
	private String chineseName;
	private String provinceCode;
	private String simplePin;
	/**
	 * stationTelecode is stored as received and stays null when the key is missing.
	 */
	private String stationTelecode;

	@JSONField(name = "allPin")
	public String getAllPin() {
		return allPin;
	}

	@JSONField(name = "chineseName")
	public String getChineseName() {
		return chineseName;
	}

	@JSONField(name = "provinceCode")
	public String getProvinceCode() {
		return provinceCode;
	}

	@JSONField(name = "simplePin")
	public String getSimplePin() {
		return simplePin;
	}

	@JSONField(name = "stationTelecode")
	public String getStationTelecode() {
		return stationTelecode;
	}

	@JSONField(name = "allPin")
	public void setAllPin(String allPin) {
		this.allPin = allPin;
	}

	@JSONField(name = "chineseName")
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	@JSONField(name = "provinceCode")
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	@JSONField(name = "simplePin")
	public void setSimplePin(String simplePin) {
		this.simplePin = simplePin;
	}

	@JSONField(name = "stationTelecode")
	public void setStationTelecode(String stationTelecode) {
		this.stationTelecode = stationTelecode;
	}
}
