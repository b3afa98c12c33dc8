/*
 * Holds the reply to a bonus balance query: the error triple, a balance type code, an expiry text,
 * the remaining amount and a tracking id. Field-level @JSONField names bind each public field to
 * its JSON key, and plain getters and setters expose the same fields.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 移动PMS券，奖金分类查询结果类
 * 
 */
public class BonusAmountResult implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "ErrorCode")
	public String ErrorCode;
	@JSONField(name = "ErrorMessage")
	public String ErrorMessage;
	/**
	 * A reply without this key leaves the flag false, so it reads as success.
	 */
	@JSONField(name = "IsError")
	public boolean IsError;
	/**
	 * If this key is missing the value stays 0, which the getter's code table reads as not expired
	 * and unused.
	 */
	@JSONField(name = "balanceType")
	public int balanceType;
	/**
	 * The expiry is kept as text; nothing here parses or checks it.
	 */
	@JSONField(name = "effectiveDateTo")
	public String effectiveDateTo;
	/**
	 * Stored as a double, so a decimal amount such as 0.1 is held as the nearest binary value
	 * rather than exactly.
	 */
	@JSONField(name = "remainingAmount")
	public double remainingAmount;
	@JSONField(name = "wrapperId")
	public String wrapperId;

	/**
	 * -1.未使用，0.未过期未使用，1.已过期 2.已使用
	 * 
	 * @return
	 */
	public int getBalanceType() {
		return balanceType;
	}

	/**
	 * 有效期截止时间
	 * 
	 * @return
	 */
	public String getEffectiveDateTo() {
		return effectiveDateTo;
	}

	/**
	 * 错误码
	 * 
	 * @return
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误码描述
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 剩余奖金
	 * 
	 * @return
	 */
	public double getRemainingAmount() {
		return remainingAmount;
	}

	public String getWrapperId() {
		return wrapperId;
	}

	public boolean isIsError() {
		return IsError;
	}

	public void setBalanceType(int balanceType) {
		this.balanceType = balanceType;
	}

	public void setEffectiveDateTo(String effectiveDateTo) {
		this.effectiveDateTo = effectiveDateTo;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setRemainingAmount(double remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}

}
