/*
 * Holds a refund quote reply: ticketPrice, fee, rate and returnPrice as strings with a message,
 * alongside the error code, message, IsError flag and wrapperId. Each accessor carries @JSONField,
 * so the JSON keys match the field names exactly, including the capitalised ones.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RefundInfoResult_12306 implements Serializable  {
	private static final long serialVersionUID = 1L;
	 
	/**
	 * The fields are public, so code can read or write them directly as well as through the
	 * accessors; both routes touch the same value.
	 */
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;
	/**
	 * Amounts and the rate stay as strings exactly as received; this class does not relate them to
	 * one another, such as returnPrice against ticketPrice and fee.
	 */
	public String fee;
	public String message;
	public String rate;
	public String returnPrice;
	public String ticketPrice;
	public String wrapperId;
	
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
	@JSONField(name = "fee")
	public String getFee()
	{
		return fee;
	}
	@JSONField(name = "message")
	public String getMessage()
	{
		return message;
	}
	@JSONField(name = "rate")
	public String getRate()
	{
		return rate;
	}
	@JSONField(name = "returnPrice")
	public String getReturnPrice()
	{
		return returnPrice;
	}
	@JSONField(name = "ticketPrice")
	public String getTicketPrice()
	{
		return ticketPrice;
	}
	@JSONField(name = "wrapperId")
	public String getWrapperId()
	{
		return wrapperId;
	}
	/**
	 * Returns the IsError flag, which is false unless a value was set.
	 */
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
	@JSONField(name = "fee")
	public void setFee(String fee)
	{
		this.fee = fee;
	}
	@JSONField(name = "IsError")
	public void setIsError(boolean isError)
	{
		IsError = isError;
	}
	@JSONField(name = "message")
	public void setMessage(String message)
	{
		this.message = message;
	}
	@JSONField(name = "rate")
	public void setRate(String rate)
	{
		this.rate = rate;
	}
	@JSONField(name = "returnPrice")
	public void setReturnPrice(String returnPrice)
	{
		this.returnPrice = returnPrice;
	}
	@JSONField(name = "ticketPrice")
	public void setTicketPrice(String ticketPrice)
	{
		this.ticketPrice = ticketPrice;
	}
	
	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId)
	{
		this.wrapperId = wrapperId;
	}
	
	
}
