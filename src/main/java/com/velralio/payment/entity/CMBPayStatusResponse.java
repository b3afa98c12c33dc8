/*
 * Maps a pay status JSON reply onto fields with fastjson. Each getter and setter pair is bound to
 * an explicit key, so the mixed casing of resultCode, IsError, ErrorCode and ErrorMessage is kept
 * exactly.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CMBPayStatusResponse {
	private int resultCode;
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;

	@JSONField(name = "resultCode")
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * The key is fixed by the annotation, so the doubled "isIs" in the method name does not change
	 * the JSON field name.
	 */
	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "resultCode")
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}
}
