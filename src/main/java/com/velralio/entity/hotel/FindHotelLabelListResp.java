/*
 * Wraps a list of label entries together with an ad URL, a total and an error flag, code and
 * message, each read and written directly.
 */
package com.velralio.entity.hotel;

import java.util.List;

public class FindHotelLabelListResp {
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private String findHotelAdUrl;
	/**
	 * Null until set, so callers check it before iterating.
	 */
	private List<FindHotelLabelInfo> findHotelInfos;
	/**
	 * Set separately from findHotelInfos, so it need not match that list's size.
	 */
	private int total;
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getFindHotelAdUrl() {
		return findHotelAdUrl;
	}
	public List<FindHotelLabelInfo> getFindHotelInfos() {
		return findHotelInfos;
	}
	/**
	 * Read through getIsError, which gives the bean property name isError, the same name that
	 * isIsError yields in FindHotelDiscoveryListResp.
	 */
	public boolean getIsError() {
		return IsError;
	}
	public int getTotal() {
		return total;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setFindHotelAdUrl(String findHotelAdUrl) {
		this.findHotelAdUrl = findHotelAdUrl;
	}
	public void setFindHotelInfos(List<FindHotelLabelInfo> findHotelInfos) {
		this.findHotelInfos = findHotelInfos;
	}
	public void setIsError(boolean isError) {
		IsError = isError;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	

}
