/*
 * Result of a share operation: a success flag held as text, the sharing platform, and a nested
 * ShareData under the JSON key Parameter.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 分享实体
 */

public class ShareToJsParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 操作结果; "true" or "false"
	 */
	private String isSuccess;

	private ShareData Parameter;
	/**
	 * 分享平台
	 */
	private String platformType;

	@JSONField(name = "isSuccess")
	public String getIsSuccess() {
		return isSuccess;
	}

	@JSONField(name = "Parameter")
	public ShareData getParameter() {
		return Parameter;
	}

	@JSONField(name = "platformType")
	public String getPlatformType() {
		return platformType;
	}

	@JSONField(name = "isSuccess")
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * The parameter name differs from the capitalised field, so the value is assigned without
	 * this. The nested object is stored by reference and is serialized with ShareData's own keys.
	 */
	@JSONField(name = "Parameter")
	public void setParameter(ShareData data) {
		Parameter = data;
	}

	@JSONField(name = "platformType")
	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

}
