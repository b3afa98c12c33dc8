/*
 * Holds the result of a domestic city request: an error code, message and flag, plus a list of
 * RegionResponseData. Values are only stored and returned, with no checks.
 */
package com.velralio.engine.hotel;

import com.velralio.entity.RegionResponseData;

import java.util.List;

public class DomesticCityResponse {
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private List<RegionResponseData> regionResponseData;
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	/**
	 * IsError defaults to false until setIsError is called.
	 */
	public boolean getIsError() {
		return IsError;
	}
	/**
	 * Returns null until the setter runs, and otherwise the same list reference that was passed
	 * in.
	 */
	public List<RegionResponseData> getRegionResponseData() {
		return regionResponseData;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setIsError(boolean isError) {
		IsError = isError;
	}
	public void setRegionResponseData(List<RegionResponseData> regionResponseData) {
		this.regionResponseData = regionResponseData;
	}
	
	
}
