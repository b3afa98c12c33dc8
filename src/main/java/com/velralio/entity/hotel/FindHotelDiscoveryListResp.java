/*
 * Wraps a list of discovery entries together with a total and an error flag, code and message,
 * each read and written directly.
 */
package com.velralio.entity.hotel;

import java.util.List;

public class FindHotelDiscoveryListResp {
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private List<FindHotelDiscoveryInfo> data;
	private int total;
	
	public List<FindHotelDiscoveryInfo> getData() {
		return data;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	/**
	 * Stored separately from data, so it need not equal data.size(); data stays null when no list
	 * is set.
	 */
	public int getTotal() {
		return total;
	}
	/**
	 * The boolean accessor is named isIsError, so bean tools see a property called isError here.
	 */
	public boolean isIsError() {
		return IsError;
	}
	public void setData(List<FindHotelDiscoveryInfo> data) {
		this.data = data;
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
	public void setTotal(int total) {
		this.total = total;
	}
	

}
