/*
 * Holds the reply to a discount interval query: the error triple and a list of interval records.
 * @JSONField names on the accessors fix the JSON keys for the flag, the message and the list.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取优惠区间积分 Result
 */
public class GetPreferentialIntervalResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否报错
	 */
	private boolean IsError;

	/**
	 * 错误编码
	 */
	private String ErrorCode;

	/**
	 * 错误信息
	 */
	private String ErrorMessage;

	/**
	 * 优惠区间信息
	 */
	private List<PreferentialIntervalInfo> preferentialIntervalInfo;

	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误信息
	 * 
	 * @return
	 */
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 优惠区间信息
	 * 
	 * @return
	 */
	@JSONField(name = "preferentialIntervalInfo")
	public List<PreferentialIntervalInfo> getPreferentialIntervalInfo() {
		// Null when the reply has no such key; an empty JSON array gives an empty list instead.
		return preferentialIntervalInfo;
	}

	/**
	 * 是否报错 0 false 1 true
	 * 
	 * @return
	 */
	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "preferentialIntervalInfo")
	public void setPreferentialIntervalInfo(
			List<PreferentialIntervalInfo> preferentialIntervalInfo) {
		this.preferentialIntervalInfo = preferentialIntervalInfo;
	}
}
