/*
 * Holds a school list reply: an error code, message and flag, a list of School entries and a
 * wrapperId, with @JSONField on each accessor fixing the JSON keys.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RailwaySchoolRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	/**
	 * Elements are School objects carrying names, pin forms, a province code and a station
	 * telecode.
	 */
	private List<School> schoolList;
	private String wrapperId;

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "schoolList")
	public List<School> getSchoolList() {
		return schoolList;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId() {
		return wrapperId;
	}

	/**
	 * Mapped to IsError with a capital I, unlike the isError key of RailwayProvinceRes, so the two
	 * replies' flags must not be assumed to share one key.
	 */
	@JSONField(name = "IsError")
	public boolean isError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "schoolList")
	public void setSchoolList(List<School> schoolList) {
		this.schoolList = schoolList;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
