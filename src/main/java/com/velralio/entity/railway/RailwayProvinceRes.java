/*
 * Holds a province list reply: an error code, message and flag, a list of Province entries and a
 * wrapperId, each read and written through accessors whose @JSONField names fix the JSON keys.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RailwayProvinceRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ErrorCode;
	private String ErrorMessage;
	/**
	 * Bound to the JSON key isError through setError and isError; without the annotations, the
	 * bean name derived from those accessors would be error.
	 */
	private boolean isError;
	private List<Province> provinces;
	private String wrapperId;

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "provinces")
	public List<Province> getProvinces() {
		return provinces;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId() {
		return wrapperId;
	}

	@JSONField(name = "isError")
	public boolean isError() {
		return isError;
	}

	@JSONField(name = "isError")
	public void setError(boolean isError) {
		this.isError = isError;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "provinces")
	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
