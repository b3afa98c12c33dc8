/*
 * Holds an insurance offer reply: the error triple, a default purchase flag and an availability
 * flag, both held as strings, an explanation text, a list of insurance packages and a tracking id.
 * Through BaseInsurance it is Serializable. @JSONField names on most accessors fix the JSON keys.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 保险类，支机票和火车
 * 
 */
public class InsuranceRailway implements BaseInsurance {
	/**
	 * The class is Serializable through BaseInsurance, so a fixed version id keeps stored forms
	 * readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否默认购买
	 */
	public String isDefaultPurchase;
	/**
	 * The error fields are public and are also reached through the annotated accessors below; both
	 * paths share the same values.
	 */
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;
	/**
	 * 说明书
	 */
	public String explainInfo;
	/**
	 * 保险套餐
	 */
	public List<InsuranceRailwayType> insuranceList;
	/**
	 * 请求订单id
	 */
	public String wrapperId;
	/**
	 * 是否有旅人险
	 */
	public String isOpen;

	/**
	 * The annotation pins the key to ErrorCode with a capital E, matching the field rather than
	 * the default derived name.
	 */
	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误描述-请求是否成功
	 * 
	 * @return
	 */
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 说明书
	 * 
	 * @return
	 */
	@JSONField(name = "explainInfo")
	public String getExplainInfo() {
		return explainInfo;
	}

	/**
	 * 保险套餐
	 * 
	 * @return
	 */
	@JSONField(name = "insuranceList")
	public List<InsuranceRailwayType> getInsuranceList() {
		// Null when the reply has no package list; otherwise it holds InsuranceRailwayType entries
		// in the order received.
		return insuranceList;
	}

	/**
	 * 是否有旅人险
	 * 
	 * @return
	 */
	public String getIsOpen() {
		return isOpen;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId() {
		return wrapperId;
	}

	/**
	 * 是否默认购买
	 * 
	 * @return
	 */
	@JSONField(name = "isDefaultPurchase")
	public String isDefaultPurchase() {
		return isDefaultPurchase;
	}

	/**
	 * 是否错误
	 * 
	 * @return
	 */
	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	/**
	 * The getter is isDefaultPurchase() and returns a String while the setter is
	 * setDefaultPurchase, so the matching annotations, not the method names, tie both to the key
	 * isDefaultPurchase.
	 */
	@JSONField(name = "isDefaultPurchase")
	public void setDefaultPurchase(String isDefaultPurchase) {
		this.isDefaultPurchase = isDefaultPurchase;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "explainInfo")
	public void setExplainInfo(String explainInfo) {
		this.explainInfo = explainInfo;
	}

	@JSONField(name = "insuranceList")
	public void setInsuranceList(List<InsuranceRailwayType> insuranceList) {
		this.insuranceList = insuranceList;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
