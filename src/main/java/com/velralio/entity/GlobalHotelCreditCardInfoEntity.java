/*
 * Serializable card payment details for a global hotel order. Most fields are plain strings. The
 * card-type data is kept as JSON text and parsed back into a JSONObject on each read, so the
 * entity holds only strings.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class GlobalHotelCreditCardInfoEntity implements Serializable {

	/**
	 * Tag used when a stored card-type string fails to parse.
	 */
	private static final String LOG_TAG = GlobalHotelCreditCardInfoEntity.class
			.getSimpleName();

	private static final long serialVersionUID = 1L;
	/**
	 * This field is public, so it can be written directly as well as through setCertificateType.
	 */
	public String certificateType;
	private String creditCardNumber;
	private String ExpireYear;
	private String ExpireMonth;
	private String verifyCode;
	private String certificateNumber;
	private String holderName;
	private String strCreditCardType2;

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	/**
	 * Returns null when nothing has been stored. A parse failure is logged and also gives null, so
	 * callers cannot tell the two cases apart.
	 */
	public JSONObject getCreditCardType2() {
		if (strCreditCardType2 == null) {
			return null;
		}
		JSONObject _getCreditCardType2 = null;
		try {
			// Each call parses the text again and returns a new object. Edits to that object are
			// not saved unless it is passed back to setCreditCardType2.
			_getCreditCardType2 = JSON.parseObject(strCreditCardType2);
		} catch (JSONException e) {
			LogWriter.logException(LOG_TAG, "", e);
		}
		return _getCreditCardType2;
	}

	public String getExpireMonth() {
		return ExpireMonth;
	}

	public String getExpireYear() {
		return ExpireYear;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	/**
	 * Stores the object's JSON text (fastjson's toString). Passing null clears the stored value.
	 */
	public void setCreditCardType2(JSONObject creditCardType2) {
		if (creditCardType2 == null) {
			strCreditCardType2 = null;
			return;
		}
		strCreditCardType2 = creditCardType2.toString();
	}

	public void setExpireMonth(String expireMonth) {
		// The field name starts with a capital letter, so it differs from the parameter name and
		// needs no "this.".
		ExpireMonth = expireMonth;
	}

	public void setExpireYear(String expireYear) {
		ExpireYear = expireYear;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
