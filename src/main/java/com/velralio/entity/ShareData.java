/*
 * Carries a user's profile data for sharing: image address, nickname, openId, unionId, phone
 * number, access token and user level. The fastjson annotations fix each JSON key. This matters
 * where accessor names differ from the keys: getOpenid maps to openId, and the session-token
 * accessors map to accessToken.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 分享实体
 */

public class ShareData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String nickName;
	private String openId;
	private String phoneNO;
	private String accessToken;
	private String unionId;
	private String userLevel;

	@JSONField(name = "imgUrl")
	public String getImgUrl() {
		return imgUrl;
	}

	@JSONField(name = "nickName")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "openId")
	public String getOpenid() {
		return openId;
	}

	@JSONField(name = "phoneNO")
	public String getPhoneNO() {
		return phoneNO;
	}

	/**
	 * Reads the accessToken field. The JSON key stays accessToken even though the accessor speaks
	 * of a session token, so both names refer to the same value.
	 */
	@JSONField(name = "accessToken")
	public String getSessionToken() {
		return accessToken;
	}

	@JSONField(name = "unionId")
	public String getUnionId() {
		return unionId;
	}

	@JSONField(name = "userLevel")
	public String getUserLevel() {
		return userLevel;
	}

	@JSONField(name = "imgUrl")
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@JSONField(name = "nickName")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "openId")
	public void setOpenid(String openId) {
		this.openId = openId;
	}

	@JSONField(name = "phoneNO")
	public void setPhoneNO(String phoneNO) {
		this.phoneNO = phoneNO;
	}

	@JSONField(name = "accessToken")
	public void setSessionToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@JSONField(name = "unionId")
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	@JSONField(name = "userLevel")
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
}
