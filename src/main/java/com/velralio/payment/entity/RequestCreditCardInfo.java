/*
 * Holds the card and holder data for a credit card request and serializes it with fastjson, where
 * the @JSONField names pin the JSON keys to the capitalized field names. convertToGlobalCreditCard
 * copies the same data into a GlobalCreditCard. It maps the certificate type code through
 * getGlobalCertificateType and joins the expiry year and month into one string. toString returns
 * the fastjson text of the whole object.
 */
package com.velralio.payment.entity;

import com.velralio.entity.GlobalCreditCard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;

/**
 * 信用卡信息
 */
public class RequestCreditCardInfo extends RequestOption {
	public static final String TAG = "CreditCardInfo";
	private static final long serialVersionUID = 1L;

	public long Id = 0;

	public int CardHistoryType;

	public String CreditCardNumber;

	public CreditCardType CreditCardType;

	public int BankCardType; // 银行卡种类

	public String CertificateNumber;

	@JSONField(name = "CertificateType")
	public int CertificateType;
	// 证件类型(0：中国身份证 2：中国护照 3：中国军官证 4：台胞证 6：港澳通行证 7：外国护照 8：其他 -1: 港澳身份证 -2:
	// 中国外地旅行证 -3:中国台湾身份证)

	public String VerifyCode;

	public int ExpireYear;

	public int ExpireMonth;

	public String HolderName;

	public boolean IsOverdue;

	/**
	 * This field and the int CertificateType differ only in case and get separate JSON keys; only
	 * the int feeds convertToGlobalCreditCard.
	 */
	@JSONField(name = "certificateType")
	public String certificateType;

	public String Mobile;

	/**
	 * 额外参数
	 */
	public ExtCardInfo extCardInfo;

	/**
	 * Without this name fastjson would derive the key id from getId; the annotation keeps it as
	 * Id, matching the field.
	 */
	@JSONField(name = "Id")
	public long getId() {
		return Id;
	}

	@JSONField(serialize = false)
	private int getGlobalCertificateType(int CABankCertificateType) {
		// Codes other than 0 and 4 keep this starting value; for example, CertificateType 2 falls
		// to default and yields 8020.
		int globalCertificateType = 8020;
		switch (CABankCertificateType) {
		case 0:
			// 中国身份证
			globalCertificateType = 8001;
			break;
		case 4:
			globalCertificateType = 8002;
			break;
		default:
			// 其他
			globalCertificateType = 8020;
			break;
		}

		return globalCertificateType;
	}

	/**
	 * 封装给全球，转化为GlobalCreditCard
	 */
	@JSONField(serialize = false)
	public GlobalCreditCard convertToGlobalCreditCard() {
		final GlobalCreditCard globalCreditCard = new GlobalCreditCard();
		globalCreditCard.setCertificateNO(this.CertificateNumber);
		globalCreditCard
				.setCertificateType(getGlobalCertificateType(this.CertificateType));
		globalCreditCard.setCreditCardNO(this.CreditCardNumber);
		globalCreditCard.setCreditVerifyCode(this.VerifyCode);

		// The month is not zero-padded, so ExpireMonth 3 ends the string in "-3" rather than
		// "-03"; the year is printed as stored.
		globalCreditCard.setExpiredTime(ExpireYear + "-" + ExpireMonth);
		globalCreditCard.setHolderName(this.HolderName);
		// CreditCardType must be set before this call, because its Name field is read here.
		globalCreditCard.setPaymentCreditCardType(this.CreditCardType.Name);
		return globalCreditCard;
	}

	@JSONField(name = "Id")
	public void setId(long Id) {
		this.Id = Id;
	}

	@JSONField(name = "CardHistoryType")
	public int getCardHistoryType() {
		return CardHistoryType;
	}

	@JSONField(name = "CreditCardNumber")
	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	@JSONField(name = "CreditCardType")
	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}

	@JSONField(name = "BankCardType")
	public int getBankCardType() {
		return BankCardType;
	}

	@JSONField(name = "CertificateNumber")
	public String getCertificateNumber() {
		return CertificateNumber;
	}

	@JSONField(name = "CertificateType")
	public int getCertificateType() {
		return CertificateType;
	}

	@JSONField(name = "VerifyCode")
	public String getVerifyCode() {
		return VerifyCode;
	}

	@JSONField(name = "ExpireYear")
	public int getExpireYear() {
		return ExpireYear;
	}

	@JSONField(name = "ExpireMonth")
	public int getExpireMonth() {
		return ExpireMonth;
	}

	@JSONField(name = "HolderName")
	public String getHolderName() {
		return HolderName;
	}

	@JSONField(name = "IsOverdue")
	public boolean isIsOverdue() {
		return IsOverdue;
	}

	@JSONField(name = "Mobile")
	public String getMobile() {
		return Mobile;
	}

	@JSONField(name = "extCardInfo")
	public ExtCardInfo getExtCardInfo() {
		return extCardInfo;
	}

	@Override
	public String toString() {
		// The output follows the @JSONField names above and leaves out members marked serialize =
		// false.
		return JSON.toJSONString(this);
	}
}
