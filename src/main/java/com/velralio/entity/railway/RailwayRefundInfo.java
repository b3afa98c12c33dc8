/*
 * Describes one refund entry: fee and refund amounts, refundability, policy, reason and the
 * insurance and ticket refund values, all as strings with plain getters and setters and no JSON
 * annotations.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class RailwayRefundInfo  implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Money values are strings, so any arithmetic needs parsing by the caller, and a missing value
	 * stays null rather than zero.
	 */
	private String feeMoney;
	/**
	 * isRefundable is text, not a boolean, so checks must compare its string value.
	 */
	private String isRefundable;
	private String policy;
	private String reason;
	private String refundInsurance;
	private String refundMoney;
	private String refundTicket;
	
	public String getFeeMoney()
	{
		return feeMoney;
	}
	public String getIsRefundable()
	{
		return isRefundable;
	}
	public String getPolicy()
	{
		return policy;
	}
	public String getReason()
	{
		return reason;
	}
	public String getRefundInsurance()
	{
		return refundInsurance;
	}
	public String getRefundMoney()
	{
		return refundMoney;
	}
	
	public String getRefundTicket()
	{
		return refundTicket;
	}
	public void setFeeMoney(String feeMoney)
	{
		this.feeMoney = feeMoney;
	}
	public void setIsRefundable(String isRefundable)
	{
		this.isRefundable = isRefundable;
	}
	public void setPolicy(String policy)
	{
		this.policy = policy;
	}
	public void setReason(String reason)
	{
		this.reason = reason;
	}
	public void setRefundInsurance(String refundInsurance)
	{
		this.refundInsurance = refundInsurance;
	}
	public void setRefundMoney(String refundMoney)
	{
		this.refundMoney = refundMoney;
	}
	public void setRefundTicket(String refundTicket)
	{
		this.refundTicket = refundTicket;
	}
}
