/*
 * Holds the reply to an order deletion request: an error code, a message, an error flag and a
 * tracking id. Each is a public field that is also reachable through a plain getter and setter.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

/**
 * 删除订单请求返回
 * 
 */
public class DeleteOrder implements Serializable {

	public String ErrorCode;
	public String ErrorMessage;
	/**
	 * Defaults to false until it is set, so a new instance reads as no error.
	 */
	public boolean IsError;
	public String wrapperId;

	/**
	 * 错误码
	 * 
	 * @return
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误描述-请求是否成功
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 是否错误
	 * 
	 * @return
	 */
	public boolean getIsError() {
		return IsError;
	}

	public String getWrapperId() {
		return wrapperId;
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

	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}

}
