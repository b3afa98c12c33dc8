/*
 * Holds the reply to a login-init call as a bean that fastjson fills and writes through annotated
 * accessors; each getter and its setter name the same JSON key, so reading and writing use one
 * spelling.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayLoginInitResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String userToken;
	private String wrapperId;
	/**
	 * isImageClick is kept as a String, not a boolean, so whatever the JSON carries there passes
	 * through as text and any test of it is a string comparison.
	 */
	private String isImageClick;
	/**
	 * The three error fields start with a capital letter, and their accessors pin the keys
	 * ErrorMessage, ErrorCode and IsError, so the capitals hold even though the getter for IsError
	 * is named isIsError.
	 */
	private String ErrorMessage;
	private String ErrorCode;
	private boolean IsError;

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "image")
	public String getImage() {
		return image;
	}

	@JSONField(name = "isImageClick")
	public String getIsImageClick() {
		return isImageClick;
	}

	@JSONField(name = "userToken")
	public String getUserToken() {
		return userToken;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId() {
		return wrapperId;
	}

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "image")
	public void setImage(String image) {
		this.image = image;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "isImageClick")
	public void setIsImageClick(String isImageClick) {
		this.isImageClick = isImageClick;
	}

	@JSONField(name = "userToken")
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
