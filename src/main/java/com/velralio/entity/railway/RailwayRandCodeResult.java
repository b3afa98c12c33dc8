/*
 * Carries a reply holding an image as a string together with isImageClick and length, plus the
 * shared error code, message, IsError flag and wrapperId; every accessor pins its JSON key with
 * @JSONField.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayRandCodeResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String ErrorCode;
	private String ErrorMessage;
	private String image;
	private boolean IsError;
	/**
	 * Both isImageClick and length are kept as strings, so callers must parse length or compare
	 * isImageClick text themselves; a missing key leaves either one null.
	 */
	private String isImageClick;
	private String length;
	private String wrapperId;
	
	@JSONField(name = "ErrorCode")
	public String getErrorCode()
	{
		return ErrorCode;
	}

	
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage()
	{
		return ErrorMessage;
	}

	@JSONField(name = "image")
	public String getImage()
	{
		return image;
	}

	/**
	 * The key is IsError with a capital I, so the getter isIsError and the setter setIsError are
	 * tied to it explicitly rather than by their names.
	 */
	@JSONField(name = "IsError")
	public boolean isIsError()
	{
		return IsError;
	}
	@JSONField(name = "isImageClick")
	public String getIsImageClick()
	{
		return isImageClick;
	}
	@JSONField(name = "length")
	public String getLength()
	{
		return length;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId()
	{
		return wrapperId;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode)
	{
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage)
	{
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "image")
	public void setImage(String image)
	{
		this.image = image;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError)
	{
		IsError = isError;
	}

	@JSONField(name = "isImageClick")
	public void setIsImageClick(String isImageClick)
	{
		this.isImageClick = isImageClick;
	}

	@JSONField(name = "length")
	public void setLength(String length)
	{
		this.length = length;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId)
	{
		this.wrapperId = wrapperId;
	}
	
	
	
	
}
