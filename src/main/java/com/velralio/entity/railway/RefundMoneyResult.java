/*
 * Holds the reply to a refund request: a successTip, a ticket status code and name, plus the error
 * code, message, IsError flag and wrapperId, each accessor fixing its JSON key with @JSONField.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RefundMoneyResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String ErrorCode;
	private String ErrorMessage;
	/**
	 * Defaults to false when the key is absent, so a reply missing IsError reads as no error.
	 */
	private boolean IsError;
	private String successTip;
	/**
	 * An int, so an absent ticketStatusCode key leaves it at 0, which cannot be told apart from a
	 * status sent as 0; ticketStatusName carries the readable text.
	 */
	private int ticketStatusCode;
	private String ticketStatusName;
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
	@JSONField(name = "successTip")
	public String getSuccessTip()
	{
		return successTip;
	}
	@JSONField(name = "ticketStatusCode")
	public int getTicketStatusCode()
	{
		return ticketStatusCode;
	}
	@JSONField(name = "ticketStatusName")
	public String getTicketStatusName()
	{
		return ticketStatusName;
	}
	@JSONField(name = "wrapperId")
	public String getWrapperId()
	{
		return wrapperId;
	}
	@JSONField(name = "IsError")
	public boolean isIsError()
	{
		return IsError;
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
	
	@JSONField(name = "IsError")
	public void setIsError(boolean isError)
	{
		IsError = isError;
	}
	
	@JSONField(name = "successTip")
	public void setSuccessTip(String successTip)
	{
		this.successTip = successTip;
	}
	
	@JSONField(name = "ticketStatusCode")
	public void setTicketStatusCode(int ticketStatusCode)
	{
		this.ticketStatusCode = ticketStatusCode;
	}
	@JSONField(name = "ticketStatusName")
	public void setTicketStatusName(String ticketStatusName)
	{
		this.ticketStatusName = ticketStatusName;
	}
	
	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId)
	{
		this.wrapperId = wrapperId;
	}

	
	
	
	
}
