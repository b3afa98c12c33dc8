/*
 * Parses a cash back account JSON reply with fastjson. Every accessor pair is bound to a
 * capitalized key such as BackAmount or IsError, so the Java names need not follow bean casing.
 * The fields are amount buckets, an expiry date, a year, password and availability flags, and an
 * error flag with its message. No field is computed from another.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CashAmountEntity {
	// 返现账户集团
	private String OverDueDate;
	/**
	 * The only amount typed as double. The other amount fields are int and hold whole numbers
	 * only.
	 */
	private double Remainingamount;
	private int LockedAmount;
	private int WillExpireAmount;
	private int UniversalAmount;
	private int SpecifiedAmount;
	private int Year;
	private int ExpenditureAmount;
	private int BackAmount;
	private int BackCashAmount;
	private int GiftCardAmount;
	private boolean ExistPaymentPassword;// 是否存在支付密码
	private boolean CacheAccountAvailable;// 返现账户是否可用，true：可用，false：不可用
	/**
	 * IsError and ErrorMessage describe a failed reply, and the amount fields should be read with
	 * IsError in mind.
	 */
	private boolean IsError;
	private String ErrorMessage;

	/**
	 * Each annotation name must match the reply key's exact spelling, for example Remainingamount
	 * with a lower-case "a".
	 */
	@JSONField(name = "BackAmount")
	public int getBackAmount() {
		return BackAmount;
	}

	@JSONField(name = "BackCashAmount")
	public int getBackCashAmount() {
		return BackCashAmount;
	}

	@JSONField(name = "CacheAccountAvailable")
	public boolean getCacheAccountAvailable() {
		return CacheAccountAvailable;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ExistPaymentPassword")
	public boolean getExistPaymentPassword() {
		return ExistPaymentPassword;
	}

	@JSONField(name = "ExpenditureAmount")
	public int getExpenditureAmount() {
		return ExpenditureAmount;
	}

	@JSONField(name = "GiftCardAmount")
	public int getGiftCardAmount() {
		return GiftCardAmount;
	}

	/**
	 * Uses the get prefix instead of is, but the annotation still binds it to the key IsError.
	 */
	@JSONField(name = "IsError")
	public boolean getIsError() {
		return IsError;
	}

	@JSONField(name = "LockedAmount")
	public int getLockedAmount() {
		return LockedAmount;
	}

	@JSONField(name = "OverDueDate")
	public String getOverDueDate() {
		return OverDueDate;
	}

	@JSONField(name = "Remainingamount")
	public double getRemainingamount() {
		return Remainingamount;
	}

	@JSONField(name = "SpecifiedAmount")
	public int getSpecifiedAmount() {
		return SpecifiedAmount;
	}

	@JSONField(name = "UniversalAmount")
	public int getUniversalAmount() {
		return UniversalAmount;
	}

	@JSONField(name = "WillExpireAmount")
	public int getWillExpireAmount() {
		return WillExpireAmount;
	}

	@JSONField(name = "Year")
	public int getYear() {
		return Year;
	}

	@JSONField(name = "BackAmount")
	public void setBackAmount(int BackAmount) {
		this.BackAmount = BackAmount;
	}

	@JSONField(name = "BackCashAmount")
	public void setBackCashAmount(int BackCashAmount) {
		this.BackCashAmount = BackCashAmount;
	}

	@JSONField(name = "CacheAccountAvailable")
	public void setCacheAccountAvailable(boolean CacheAccountAvailable) {
		this.CacheAccountAvailable = CacheAccountAvailable;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	@JSONField(name = "ExistPaymentPassword")
	public void setExistPaymentPassword(boolean ExistPaymentPassword) {
		this.ExistPaymentPassword = ExistPaymentPassword;
	}

	@JSONField(name = "ExpenditureAmount")
	public void setExpenditureAmount(int ExpenditureAmount) {
		this.ExpenditureAmount = ExpenditureAmount;
	}

	@JSONField(name = "GiftCardAmount")
	public void setGiftCardAmount(int GiftCardAmount) {
		this.GiftCardAmount = GiftCardAmount;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	@JSONField(name = "LockedAmount")
	public void setLockedAmount(int LockedAmount) {
		this.LockedAmount = LockedAmount;
	}

	@JSONField(name = "OverDueDate")
	public void setOverDueDate(String OverDueDate) {
		this.OverDueDate = OverDueDate;
	}

	@JSONField(name = "Remainingamount")
	public void setRemainingamount(double Remainingamount) {
		this.Remainingamount = Remainingamount;
	}

	@JSONField(name = "SpecifiedAmount")
	public void setSpecifiedAmount(int SpecifiedAmount) {
		this.SpecifiedAmount = SpecifiedAmount;
	}

	@JSONField(name = "UniversalAmount")
	public void setUniversalAmount(int UniversalAmount) {
		this.UniversalAmount = UniversalAmount;
	}

	@JSONField(name = "WillExpireAmount")
	public void setWillExpireAmount(int WillExpireAmount) {
		this.WillExpireAmount = WillExpireAmount;
	}

	@JSONField(name = "Year")
	public void setYear(int Year) {
		this.Year = Year;
	}
}
