/*
 * Maps a country list reply onto fields with fastjson. It holds the data version, an update flag,
 * error details and a list of CountryCell entries. Each accessor pair is bound to an explicit key
 * so the mixed casing of the keys is kept.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.payment.riskcontrol.countryinfo.CountryCell;

import java.util.List;

public class CountryListResponse {
	private String dataVersion;
	/**
	 * The key is spelled isNeedUpdata, and the annotations on both accessors keep that exact
	 * spelling.
	 */
	private boolean isNeedUpdata;
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;
	private List<CountryCell> countryList;

	@JSONField(name = "countryList")
	public List<CountryCell> getCountryList() {
		return countryList;
	}

	@JSONField(name = "dataVersion")
	public String getDataVersion() {
		return dataVersion;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	/**
	 * The getter and setter names differ, as isNeedUpdata and setNeedUpdata, so the shared
	 * annotation is what ties both to the same key.
	 */
	@JSONField(name = "isNeedUpdata")
	public boolean isNeedUpdata() {
		return isNeedUpdata;
	}

	/**
	 * Stores the parsed list as given. An absent key leaves it null, not empty.
	 */
	@JSONField(name = "countryList")
	public void setCountryList(List<CountryCell> countryList) {
		this.countryList = countryList;
	}

	@JSONField(name = "dataVersion")
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "isNeedUpdata")
	public void setNeedUpdata(boolean isNeedUpdata) {
		this.isNeedUpdata = isNeedUpdata;
	}
}
