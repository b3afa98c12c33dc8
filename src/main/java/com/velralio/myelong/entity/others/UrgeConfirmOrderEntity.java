/*
 * Holds the outcome of an urge-order call: an error flag with its code and message, plus a
 * separate general message. Each field is exposed through a plain getter and setter.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * 催单
 * 
 */
public class UrgeConfirmOrderEntity implements Serializable {
	private String ErrorCode;
	private String ErrorMessage;
	/**
	 * Defaults to false until setIsError is called, so an entity built without it reads as not an
	 * error.
	 */
	private boolean IsError;
	private String Message;

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public boolean getIsError() {
		return IsError;
	}

	public String getMessage() {
		return Message;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

}
