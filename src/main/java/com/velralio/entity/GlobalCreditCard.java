/*
 * Carries one payment card entry: holder, card number, verification code, expiry, payment card
 * type, certificate number and type, and whether the certificate is international. Every field
 * starts at a non-null default (empty strings, false, and certificate type 8001), so an instance
 * whose setters were never called serializes without nulls. The JSONField names sit on the getters
 * only, so output keys keep the capitalized field names.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用于存储用户信用卡信息的实体类
 */
public class GlobalCreditCard implements Serializable {

	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it belongs to the class and is not part of the serialized or JSON form of an
	 * instance.
	 */
	public final static String TAG = "GlobalCreditCard";

	private String CertificateNO = "";

	/**
	 * Default used when setCertificateType is never called.
	 */
	private int CertificateType = 8001;

	private String CreditCardNO = "";

	private String CreditVerifyCode = "";

	private String ExpiredTime = "";

	private String HolderName = "";

	/** 国内身份证用false,国际证件用true */
	private boolean IsInternationalID = false;

	private String PaymentCreditCardType = "";

	@JSONField(name = "CertificateNO")
	public String getCertificateNO() {
		return CertificateNO;
	}

	@JSONField(name = "CertificateType")
	public int getCertificateType() {
		return CertificateType;
	}

	@JSONField(name = "CreditCardNO")
	public String getCreditCardNO() {
		return CreditCardNO;
	}

	@JSONField(name = "CreditVerifyCode")
	public String getCreditVerifyCode() {
		return CreditVerifyCode;
	}

	@JSONField(name = "ExpiredTime")
	public String getExpiredTime() {
		return ExpiredTime;
	}

	@JSONField(name = "HolderName")
	public String getHolderName() {
		return HolderName;
	}

	@JSONField(name = "PaymentCreditCardType")
	public String getPaymentCreditCardType() {
		return PaymentCreditCardType;
	}

	/**
	 * The boolean getter uses the is prefix; the annotation pins the key to IsInternationalID
	 * instead of a name derived from the method.
	 */
	@JSONField(name = "IsInternationalID")
	public boolean isInternationalID() {
		return IsInternationalID;
	}

	/**
	 * Setters take the value as given, including null, which replaces the empty-string default.
	 */
	public void setCertificateNO(String certificateNO) {
		this.CertificateNO = certificateNO;
	}

	public void setCertificateType(int certificateType) {
		this.CertificateType = certificateType;
	}

	public void setCreditCardNO(String creditCardNO) {
		this.CreditCardNO = creditCardNO;
	}

	public void setCreditVerifyCode(String creditVerifyCode) {
		this.CreditVerifyCode = creditVerifyCode;
	}

	public void setExpiredTime(String expiredTime) {
		this.ExpiredTime = expiredTime;
	}

	public void setHolderName(String holderName) {
		this.HolderName = holderName;
	}

	public void setIsInternationalID(boolean IsInternationalID) {
		this.IsInternationalID = IsInternationalID;
	}

	public void setPaymentCreditCardType(String paymentCreditCardType) {
		this.PaymentCreditCardType = paymentCreditCardType;
	}

}
