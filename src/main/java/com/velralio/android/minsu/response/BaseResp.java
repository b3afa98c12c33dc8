/*
 * Base for response objects, carrying an error code, an error flag and an error message that
 * starts as an empty string rather than null.
 */
package com.velralio.android.minsu.response;

import java.io.Serializable;

/**
 * 应答对象基类
 */
public class BaseResp implements Serializable {

	/**
	 * 错误号
	 */
	public int ErrorCode;

	/**
	 * 是否出错
	 */
	public boolean IsError;

	/**
	 * 错误信息
	 */
	public String ErrorMessage = "";

	public int getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public boolean isError() {
		return IsError;
	}

	/**
	 * Changes only the flag and leaves ErrorCode and ErrorMessage untouched.
	 */
	public void setError(boolean isError) {
		IsError = isError;
	}

	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
