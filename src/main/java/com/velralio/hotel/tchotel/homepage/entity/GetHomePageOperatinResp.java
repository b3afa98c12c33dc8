/*
 * A serializable response holding one BigOperatingTip together with an error code, an error
 * message and an error flag. Each field is read and written through its own plain getter and
 * setter, with no checks.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import com.velralio.hotel.entity.BigOperatingTip;

import java.io.Serializable;

public class GetHomePageOperatinResp implements Serializable {

	/**
	 * A fixed version id keeps the serialized form readable after compatible changes; changing it
	 * makes previously stored instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * bigOperatingTip 大运营条
	 * 
	 */
	private BigOperatingTip bigOperatingTip;

	/**
	 * The three error fields start with a capital letter, and their setters take parameters with
	 * the same names.
	 */
	private String ErrorCode;

	private String ErrorMessage;

	private boolean IsError;

	public BigOperatingTip getBigOperatingTip() {
		return bigOperatingTip;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * The boolean getter follows the JavaBeans "is" prefix, which gives the name isIsError;
	 * frameworks that map beans by name depend on it.
	 */
	public boolean isIsError() {
		return IsError;
	}

	public void setBigOperatingTip(BigOperatingTip bigOperatingTip) {
		this.bigOperatingTip = bigOperatingTip;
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

}
