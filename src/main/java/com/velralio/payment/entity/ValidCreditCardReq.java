/*
 * Holds the request parameters for checking a stored credit card: card type and type id, history
 * id, member card number, order id, business type, and two digit-group strings named
 * firstTwelveNum and lastFourNum.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class ValidCreditCardReq extends RequestOption {
	private String cardType;
	private long creditCardHistoryId;
	private String creditCardTypeId;
	/**
	 * Kept as strings, so leading zeros and exact length survive; nothing here checks the length
	 * or that the characters are digits.
	 */
	private String firstTwelveNum;
	private String lastFourNum;
	private String memberCardNo;
	/**
	 * A primitive int, so it is 0 when unset and cannot exceed 2147483647.
	 */
	private int orderId;
	private String businessType;

	public String getBusinessType() {
		return businessType;
	}

	public String getCardType() {
		return cardType;
	}

	public long getCreditCardHistoryId() {
		return creditCardHistoryId;
	}

	public String getCreditCardTypeId() {
		return creditCardTypeId;
	}

	public String getFirstTwelveNum() {
		return firstTwelveNum;
	}

	public String getLastFourNum() {
		return lastFourNum;
	}

	public String getMemberCardNo() {
		return memberCardNo;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCreditCardHistoryId(long creditCardHistoryId) {
		this.creditCardHistoryId = creditCardHistoryId;
	}

	public void setCreditCardTypeId(String creditCardTypeId) {
		this.creditCardTypeId = creditCardTypeId;
	}

	public void setFirstTwelveNum(String firstTwelveNum) {
		this.firstTwelveNum = firstTwelveNum;
	}

	public void setLastFourNum(String lastFourNum) {
		this.lastFourNum = lastFourNum;
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
