/*
 * Holds a list of credit card types with an error flag and message; the JSONField-named setters
 * bind the JSON keys CreditCardTypeList, IsError and ErrorMessage to these fields.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 信用卡类型
 */
public class CreditCardTypeResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 信用卡列表 */
	public List<CreditCardType> CreditCardTypeList;
	
	/** 是否出错 */
	public boolean IsError = false;

	/** 错误消息 */
	public String ErrorMessage = "";

	/**
	 * The method name differs from the field, but the annotation binds the key CreditCardTypeList
	 * to it; the list is null until this setter runs.
	 */
	@JSONField(name = "CreditCardTypeList")
	public void setCreditCards(List<CreditCardType> creditCardTypeList) {
		this.CreditCardTypeList = creditCardTypeList;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}
}
