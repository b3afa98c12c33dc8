/*
 * A plain holder for three identifier and token strings, each with a getter and a setter and no
 * checks. All three start null.
 */
package com.qualerel.android.module.webapp.entity;

/**
 * 红包分享返回内容
 */
public class HongBaoShare {
	private String unionIdStr;
	private String sessionToken;
	private String openid;

	public String getOpenid() {
		return openid;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getUnionIdStr() {
		return unionIdStr;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setUnionIdStr(String unionIdStr) {
		this.unionIdStr = unionIdStr;
	}

}
