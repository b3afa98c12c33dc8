/*
 * Carries the parameters of a credit card check request, built on RequestOption. These are an
 * access token, business and client types, a channel id, a card history reference, the card
 * number, a verify code, an elongCardNo and card type codes. Each field is private and has a plain
 * getter and setter. The getters of the two capitalized fields, CreditCardNo and VerifyCode, carry
 * fastjson's @JSONField so their JSON keys keep the leading capital.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class VerifyCreditCardReq extends RequestOption {
	
	private String accessToken;
	
	private int businessType;

	/**
	 * 卡历史id 
	 * */
	private long cardHistoryId;
	
	/**
	 * 卡历史类型
	 * 
	 * */
	private int cardHistoryType;
	
	private String channelId;
	
	private int clientType;
	
	private int creditCardCategory;
	
	private String CreditCardNo;
	
	private String VerifyCode;
	
	/**
	 * elongcard
	 * */
	private String elongCardNo;
	
	/**
	 * 银行卡类型
	 * */
	private int bankCardType;

	public String getAccessToken() {
		return accessToken;
	}

	public int getBankCardType() {
		return bankCardType;
	}

	public int getBusinessType() {
		return businessType;
	}

	public long getCardHistoryId() {
		return cardHistoryId;
	}

	public int getCardHistoryType() {
		return cardHistoryType;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getClientType() {
		return clientType;
	}

	public int getCreditCardCategory() {
		return creditCardCategory;
	}

	/**
	 * Without this annotation fastjson would name the key after the getter, as creditCardNo. With
	 * it, the key stays CreditCardNo, matching the field.
	 */
	@JSONField(name = "CreditCardNo")
	public String getCreditCardNo() {
		return CreditCardNo;
	}

	public String getElongCardNo() {
		return elongCardNo;
	}

	/**
	 * Works like the CreditCardNo annotation: the JSON key becomes VerifyCode instead of the
	 * getter-derived verifyCode.
	 */
	@JSONField(name = "VerifyCode")
	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setBankCardType(int bankCardType) {
		this.bankCardType = bankCardType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public void setCardHistoryId(long cardHistoryId) {
		this.cardHistoryId = cardHistoryId;
	}

	public void setCardHistoryType(int cardHistoryType) {
		this.cardHistoryType = cardHistoryType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setCreditCardCategory(int creditCardCategory) {
		this.creditCardCategory = creditCardCategory;
	}

	/**
	 * Assigns without this. because the lowercase parameter does not shadow the capitalized field.
	 */
	public void setCreditCardNo(String creditCardNo) {
		CreditCardNo = creditCardNo;
	}

	public void setElongCardNo(String elongCardNo) {
		this.elongCardNo = elongCardNo;
	}

	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}


}
