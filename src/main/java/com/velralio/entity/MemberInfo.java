/*
 * Plain mutable holder of a member's profile, with one getter and setter per field and no logic.
 * Every field is a String, counts, balances and flags included, so callers parse values such as
 * integralCountBLH, isBLH or travelCardBalance themselves, and nothing here checks their format.
 * Unlike the other JSON entities in this package, it carries no fastjson annotations, so any
 * binding uses default bean names. It does not implement Serializable.
 */
package com.velralio.entity;

public class MemberInfo {

	/**
	 * All fields start null and have no defaults, so a getter returns null until its setter is
	 * called.
	 */
	private String cardNo;
	private String email;
	private String headImg;
	private String integralCountBLH;
	private String isBLH;
	private String isConsultant;
	private String localPerson;
	private String loginName;
	private String memberId;
	private String mobile;
	/**
	 * This token is stored apart from LoginData's session_token, and nothing here keeps the two in
	 * step.
	 */
	private String sessionToken;
	private String sex;
	private String travelCardBalance;
	private String trueName;
	private String userName;

	public String getCardNo() {
		return cardNo;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getIntegralCountBLH() {
		return integralCountBLH;
	}

	/**
	 * Returns the raw string, so whatever encoding the source uses for true and false passes
	 * through unchanged.
	 */
	public String getIsBLH() {
		return isBLH;
	}

	public String getIsConsultant() {
		return isConsultant;
	}

	public String getLocalPerson() {
		return localPerson;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getSex() {
		return sex;
	}

	public String getTravelCardBalance() {
		return travelCardBalance;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUserName() {
		return userName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setIntegralCountBLH(String integralCountBLH) {
		this.integralCountBLH = integralCountBLH;
	}

	public void setIsBLH(String isBLH) {
		this.isBLH = isBLH;
	}

	public void setIsConsultant(String isConsultant) {
		this.isConsultant = isConsultant;
	}

	public void setLocalPerson(String localPerson) {
		this.localPerson = localPerson;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTravelCardBalance(String travelCardBalance) {
		this.travelCardBalance = travelCardBalance;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
}
