/*
 * Holds the cash account password, access token, business type, order id and channel id for a
 * password check. The fields stay private behind getters and setters.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 验证现金账户密码
 * 
 * 
 */
public class VerifyCashAccountPwdReq extends RequestOption {
	private String Pwd;
	private String AccessToken;
	private String bizType;
	private String orderId;
	private String ChannelId;
	
	public String getAccessToken() {
		return AccessToken;
	}
	public String getBizType() {
		return bizType;
	}
	public String getChannelId() {
		return ChannelId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPwd() {
		return Pwd;
	}
	/**
	 * The capitalized fields differ in case from the parameters, so assigning without this is
	 * correct. If a parameter were renamed to match its field exactly, the assignment would write
	 * to itself and the field would stay unset.
	 */
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
}
