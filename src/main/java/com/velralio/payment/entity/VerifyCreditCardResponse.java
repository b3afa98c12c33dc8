/*
 * Holds a card verification result on top of BaseEntity: the card category, a CreditCardType, a
 * credit level, a float rating, and booleans for validity, blacklist, verify code and
 * international status. Boolean fields are read through get-prefixed getters such as getIsValid
 * and getIsInBlackList, not is-prefixed ones.
 */
package com.velralio.payment.entity;

public class VerifyCreditCardResponse extends BaseEntity {

	private int CreditCardCategory;

	/**
	 * The field has the same name as its type. Java keeps field and type names in separate
	 * namespaces, so the declaration and its accessors still compile.
	 */
	private CreditCardType CreditCardType;

	private int CreditLevel;

	private boolean HasVerifyCode;

	private boolean InternationalCard;

	private boolean IsInBlackList;

	private boolean IsValid;

	private float Rating;

	public int getCreditCardCategory() {
		return CreditCardCategory;
	}

	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}

	public int getCreditLevel() {
		return CreditLevel;
	}

	public boolean getHasVerifyCode() {
		return HasVerifyCode;
	}

	public boolean getInternationalCard() {
		return InternationalCard;
	}

	public boolean getIsInBlackList() {
		return IsInBlackList;
	}

	public boolean getIsValid() {
		return IsValid;
	}

	public float getRating() {
		return Rating;
	}

	public void setCreditCardCategory(int creditCardCategory) {
		CreditCardCategory = creditCardCategory;
	}

	public void setCreditCardType(CreditCardType creditCardType) {
		CreditCardType = creditCardType;
	}

	public void setCreditLevel(int creditLevel) {
		CreditLevel = creditLevel;
	}

	public void setHasVerifyCode(boolean hasVerifyCode) {
		HasVerifyCode = hasVerifyCode;
	}

	public void setInternationalCard(boolean internationalCard) {
		InternationalCard = internationalCard;
	}

	public void setIsInBlackList(boolean isInBlackList) {
		IsInBlackList = isInBlackList;
	}

	public void setIsValid(boolean isValid) {
		IsValid = isValid;
	}

	public void setRating(float rating) {
		Rating = rating;
	}

}
