package com.velralio.entity.railway;

import com.velralio.entity.BaseParam;

public class RailwayCheckOrder extends BaseParam{
	private static final long serialVersionUID = 1L;
	/**
	 * The fields start with a capital letter, but they are reached only through the accessors.
	 * Renaming a field changes no property name; renaming a getter or setter does.
	 */
	private String ErrorCode;
	private String ErrorMessage;
	private String globalRepeatSubmitToken;
	/**
	 * IsError is held as a String here, while RailwayCustomersResponse keeps it as a boolean.
	 * Callers compare text rather than test a flag, and an absent value stays null.
	 */
	private String IsError;
	private String keyCheckIsChange;
	private String leftTicketStr;
	private String purposeCodes;
	private String tip;
	private String tourFlag;
	private String trainLocation;
	private String wrapperId;
	
	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return ErrorCode;
	}
	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}
	/**
	 * @return the globalRepeatSubmitToken
	 */
	public String getGlobalRepeatSubmitToken() {
		return globalRepeatSubmitToken;
	}
	/**
	 * @return the isError
	 */
	public String getIsError() {
		return IsError;
	}
	/**
	 * @return the keyCheckIsChange
	 */
	public String getKeyCheckIsChange() {
		return keyCheckIsChange;
	}
	/**
	 * @return the leftTicketStr
	 */
	public String getLeftTicketStr() {
		return leftTicketStr;
	}
	/**
	 * @return the purposeCodes
	 */
	public String getPurposeCodes() {
		return purposeCodes;
	}
	/**
	 * @return the tip
	 */
	public String getTip() {
		return tip;
	}
	/**
	 * @return the tourFlag
	 */
	public String getTourFlag() {
		return tourFlag;
	}
	/**
	 * @return the trainLocation
	 */
	public String getTrainLocation() {
		return trainLocation;
	}
	/**
	 * @return the wrapperId
	 */
	public String getWrapperId() {
		return wrapperId;
	}
	/**
	 * @param errorCode
	 *            the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/**
	 * @param globalRepeatSubmitToken
	 *            the globalRepeatSubmitToken to set
	 */
	public void setGlobalRepeatSubmitToken(String globalRepeatSubmitToken) {
		this.globalRepeatSubmitToken = globalRepeatSubmitToken;
	}
	/**
	 * @param isError
	 *            the isError to set
	 */
	public void setIsError(String isError) {
		IsError = isError;
	}
	/**
	 * @param keyCheckIsChange
	 *            the keyCheckIsChange to set
	 */
	public void setKeyCheckIsChange(String keyCheckIsChange) {
		this.keyCheckIsChange = keyCheckIsChange;
	}
	/**
	 * @param leftTicketStr
	 *            the leftTicketStr to set
	 */
	public void setLeftTicketStr(String leftTicketStr) {
		this.leftTicketStr = leftTicketStr;
	}
	/**
	 * @param purposeCodes
	 *            the purposeCodes to set
	 */
	public void setPurposeCodes(String purposeCodes) {
		this.purposeCodes = purposeCodes;
	}
	/**
	 * @param tip
	 *            the tip to set
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}
	/**
	 * @param tourFlag
	 *            the tourFlag to set
	 */
	public void setTourFlag(String tourFlag) {
		this.tourFlag = tourFlag;
	}
	/**
	 * @param trainLocation
	 *            the trainLocation to set
	 */
	public void setTrainLocation(String trainLocation) {
		this.trainLocation = trainLocation;
	}
	/**
	 * @param wrapperId
	 *            the wrapperId to set
	 */
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
