/*
 * Response holding a list of AreaCodeEntity items plus error fields. fastjson fills it through the
 * annotated setters.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AreaCodeListResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The defaults mean a response missing these keys reads as no error, with empty message and
	 * code strings rather than null.
	 */
	private boolean IsError = false;
	private String ErrorMessage = "";
	private String ErrorCode = "";
	private List<AreaCodeEntity> areaCodeEntities;
	/**
	 * The list arrives under the JSON key data, not under the field's own name.
	 */
	@JSONField(name = "data")
	public void setAreaCodeEntities(List<AreaCodeEntity> areaCodeEntities) {
		this.areaCodeEntities = areaCodeEntities;
	}
	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}
	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public List<AreaCodeEntity> getAreaCodeEntities() {
		return areaCodeEntities;
	}
	/**
	 * The getter is named isIsError, so default bean naming gives the property isError on output.
	 */
	public boolean isIsError() {
		return IsError;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	
	
}
