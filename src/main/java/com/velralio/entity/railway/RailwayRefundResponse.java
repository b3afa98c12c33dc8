/*
 * Wraps a list of RailwayRefundInfo entries with the error code, message, IsError flag, wrapperId
 * and the trainItfControllerFlag and trainItfControllerMsg pair; no accessor carries @JSONField,
 * so JSON keys follow the accessor names as the serializer derives them.
 */
package com.velralio.entity.railway;

import java.io.Serializable;
import java.util.List;

public class RailwayRefundResponse implements Serializable  {
	private static final long serialVersionUID = 1L;
	 
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	/**
	 * Null until a list is set; each element is a separate RailwayRefundInfo entry.
	 */
	private List<RailwayRefundInfo> result;
	private String trainItfControllerFlag;
	private String trainItfControllerMsg;
	private String wrapperId;
	
	public String getErrorCode()
	{
		return ErrorCode;
	}
	public String getErrorMessage()
	{
		return ErrorMessage;
	}
	
	public List<RailwayRefundInfo> getResult()
	{
		return result;
	}
	
	public String getTrainItfControllerFlag()
	{
		return trainItfControllerFlag;
	}
	public String getTrainItfControllerMsg()
	{
		return trainItfControllerMsg;
	}
	public String getWrapperId()
	{
		return wrapperId;
	}
	/**
	 * Reads the IsError field; the accessor name isIsError, not the field name, decides the bean
	 * property name, since there is no annotation here.
	 */
	public boolean isIsError()
	{
		return IsError;
	}
	public void setErrorCode(String errorCode)
	{
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage)
	{
		ErrorMessage = errorMessage;
	}
	public void setIsError(boolean isError)
	{
		IsError = isError;
	}
	public void setResult(List<RailwayRefundInfo> result)
	{
		this.result = result;
	}
	public void setTrainItfControllerFlag(String trainItfControllerFlag)
	{
		this.trainItfControllerFlag = trainItfControllerFlag;
	}
	public void setTrainItfControllerMsg(String trainItfControllerMsg)
	{
		this.trainItfControllerMsg = trainItfControllerMsg;
	}
	public void setWrapperId(String wrapperId)
	{
		this.wrapperId = wrapperId;
	}
	
}
