/*
 * Holds the error flag, error code and messages returned for one urge-confirm call, each read and
 * written directly.
 */
package com.velralio.entity;

public class UrgeConfirmOrderEntity {
	/**
	 * The fields start with capitals, so the setters assign them without this; IsError stays false
	 * until set.
	 */
	private String ErrorCode;
	private String ErrorMessage;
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

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
