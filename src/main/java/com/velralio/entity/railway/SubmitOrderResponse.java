/*
 * Holds the reply to an order submission: orderId and gorderId, token, notifyUrl, mode and
 * takeSeatTip, plus the error code, message, IsError flag and wrapperId. It extends BaseParam, so
 * it also carries whatever that type holds, and every accessor names its JSON key with @JSONField.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

public class SubmitOrderResponse extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String ErrorCode;
	private String ErrorMessage;
	private String gorderId;
	private boolean IsError;
	private String orderId;
	private String token;
	private String wrapperId;
	private String notifyUrl;
	private String mode;
	private String takeSeatTip;

	/**
	 * Sets every string field to empty text, so getters return "" rather than null until a value
	 * is set, and IsError stays false; a reply that omits a key therefore reads back as empty, not
	 * null.
	 */
	public SubmitOrderResponse() {
		this.ErrorCode = "";
		this.ErrorMessage = "";
		this.gorderId = "";
		this.orderId = "";
		this.token = "";
		this.wrapperId = "";
		this.notifyUrl = "";
		this.mode = "";
		this.takeSeatTip = "";
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return this.ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return this.ErrorMessage;
	}

	@JSONField(name = "gorderId")
	public String getGorderId() {
		return this.gorderId;
	}

	@JSONField(name = "notifyUrl")
	public String getNotifyUrl() {
		return this.notifyUrl;
	}

	@JSONField(name = "orderId")
	public String getOrderId() {
		return this.orderId;
	}

	@JSONField(name = "token")
	public String getToken() {
		return this.token;
	}

	@JSONField(name = "wrapperId")
	public String getWrapperId() {
		return this.wrapperId;
	}

	/**
	 * The annotation names the key mode directly, so the key does not depend on how the lowercase
	 * accessor name getmode would be read as a bean property.
	 */
	@JSONField(name = "mode")
	public String getmode() {
		return this.mode;
	}

	/**
	 * As with getmode, the annotation pins the takeSeatTip key for this lowercase accessor and for
	 * settakeSeatTip.
	 */
	@JSONField(name = "takeSeatTip")
	public String gettakeSeatTip() {
		return this.takeSeatTip;
	}

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return this.IsError;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "gorderId")
	public void setGorderId(String gorderId) {
		this.gorderId = gorderId;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "notifyUrl")
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@JSONField(name = "orderId")
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@JSONField(name = "token")
	public void setToken(String token) {
		this.token = token;
	}

	@JSONField(name = "wrapperId")
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}

	@JSONField(name = "mode")
	public void setmode(String mode) {
		this.mode = mode;
	}

	@JSONField(name = "takeSeatTip")
	public void settakeSeatTip(String takeSeatTip) {
		this.takeSeatTip = takeSeatTip;
	}
}
