/*
 * Holds the result of a card check: an error flag, code, message and card information.
 * ValidCreditCardLastFourNumV2Resp fills it from a V2 response.
 */
package com.velralio.payment.entity;

public class ValidCreditCardEntity {
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;

	public CreditCardInfo getCreditCardInfo() {
		return creditCardInfo;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public boolean getIsError() {
		return IsError;
	}

	public void setCreditCardInfo(CreditCardInfo creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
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

	/**
	 * Stays null when that conversion gets a null input or fails partway.
	 */
	private CreditCardInfo creditCardInfo;
}
