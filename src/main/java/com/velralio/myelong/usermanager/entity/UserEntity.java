/*
 * Serializable holder for a user's profile, session and tickets, points, grade and membership
 * data, filled and read through paired getters and setters. The one derived value is isLogin,
 * which reports a logged-in user whenever sessionToken is non-empty, so setting or clearing that
 * token is what changes login state. Points fields start at -1 and the level fields at 0 until a
 * setter assigns them. Profile labels and images sit in public list fields that callers assign
 * directly; the LabelObj entries compare by labelId alone.
 */
package com.velralio.myelong.usermanager.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @desc 用户信息实体；<br>
 * 
 */
public class UserEntity implements Serializable {
	/**
	 * With the UID fixed at 1, Java serialization still reads previously stored instances after
	 * fields are added; missing fields take their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String email;
	private int userCouponValue = 0;
	private String phoneNo;
	/** 用户信息对应的memberId */
	private String memberId;
	/**
	 * Each ticket string has a separate expiration time field below; nothing in this class checks
	 * one against the other.
	 */
	private String tcTicket;
	private String starTicket;
	/**
	 * Drives isLogin: a null or empty token means logged out.
	 */
	private String sessionToken;
	private String name;
	private Date registerDate;
	private String nickName;
	private String gender;
	private String birthday;
	private String portraitUrl;
	/** 企业代理专享 true：企业代理 false 非企业代理 **/
	private boolean isProxy;
	private String gradeNickname;
	
	/**累计积分*/
	private long expTotal = -1;
	/**可用积分*/
	private long expAvailiable = -1;
	/**积分上限*/
	private long maxExp = -1;
	private String gradeName;
	private String gradeId;
	/**
	 * Free-text proxy field read through getProxyMsg and setProxyMsg; it is independent of the
	 * isProxy flag and neither updates the other.
	 */
	private String proxy;
	
	/** 会员等级 */
	private int userLevel = 0;
	/**
	 * Kept as a double, so the balance carries binary floating-point rounding.
	 */
	private double giftCardAmount;// 礼品卡余额
	private boolean hasSetPwdForCashAccount;// 余额账户是否设置了密码
	/**动态口令登录开关*/
	private boolean isDynamicLogin = false;
	/**
	 * Assigned only through setEnUid.
	 */
	private String enUid;
	private int creditCount;
	private String customerAttribute;
	
	/**新会员体系会员号*/
	private String newMemberId;
	/**新会员体系会员等级*/
	private int newMemelevel = 0;
	/**
	 * Both expiration times stay 0 until set, so a 0 read back means it was never assigned.
	 */
	private long starTicketExpirationTime=0;
	private long tcTicketExpirationTime=0;
	
	/** 常住用户住地 */
	public String residentCity;
	/** 职业信息 */
	public List<LabelObj> occupationInfo;
	/** 兴趣爱好信息 */
	public List<LabelObj> interestInfo;
	/** 头像/照片信息 */
	public List<UserImage> imageInfoList;
	
	public String getBirthday() {
		return birthday;
	}
	public int getCreditCount() {
		return creditCount;
	}
	
	public String getCustomerAttribute() {
		return customerAttribute;
	}
	public String getEmail() {
		return email;
	}
	public String getEnUid() {
		return enUid;
	}
	public long getExpAvailiable() {
		return expAvailiable;
	}
	public long getExpTotal() {
		return expTotal;
	}
	public String getGender() {
		return gender;
	}
	public double getGiftCardAmount() {
		return giftCardAmount;
	}
	public String getGradeId() {
		return gradeId;
	}

	/**
	 * 获取会员等级名称
	 * 
	 * @return
	 */
	public String getGradeName() {
		return gradeName;
	}

	
	/**
	 * @return the gradeNickname
	 */
	public String getGradeNickname() {
		return gradeNickname;
	}
	public long getMaxExp() {
		return maxExp;
	}
	/** 用户信息对应的memberId */
	public String getMemberId() {
		return memberId;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * 新会员体系会员号
	 * @return
	 */
	public String getNewMemberId() {
		return newMemberId;
	}
	
	/**
	 * 新会员体系会员等级
	 * @return
	 */
	public int getNewMemelevel() {
		return newMemelevel;
	}
	/**新会员体系为nickName字段*/
	public String getNickName() {
		return nickName;
	}
	
	public String getPhoneNo() {
		return phoneNo;
	}
	
	public String getPortraitUrl() {
		return portraitUrl;
	}
	/**
	 * Returns the proxy string, not the isProxy boolean exposed by isProxy().
	 */
	public String getProxyMsg() {
		return proxy;
	}
	public Date getRegisterDate() {
		return registerDate;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	public String getStarTicket() {
		return starTicket;
	}
	public long getStarTicketExpirationTime() {
		return starTicketExpirationTime;
	}
	public String getTcTicket() {
		return tcTicket;
	}
	public long getTcTicketExpirationTime() {
		return tcTicketExpirationTime;
	}
	public int getUserCouponValue() {
		return userCouponValue;
	}
	
	/**
	 * 获取会员等级
	 * 
	 * @return
	 */
	public int getUserLevel() {
		return userLevel;
	}
	/**
	 * @return the hasSetPwdForCashAccount
	 */
	public boolean isHasSetPwdForCashAccount() {
		return hasSetPwdForCashAccount;
	}
	
	/**
	 * 如果该属性返回true，表示已登陆。否则，都是未登陆。
	 */
	public boolean isLogin() {
		// TextUtils.isEmpty treats null and a zero-length string as empty, so both report logged
		// out; a token of a single space still counts as logged in.
		return !TextUtils.isEmpty(sessionToken);
	}
	/**
	 * 是否是企业代理用户专用标示，默认为false
	 * 
	 * @return true：企业代理 false:非企业代理
	 */
	public boolean isProxy() {
		return isProxy;
	}
	
	
	public boolean isDynamicLogin() {
		return isDynamicLogin;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCreditCount(int creditCount) {
		this.creditCount = creditCount;
	}
	public void setCustomerAttribute(String customerAttribute) {
		this.customerAttribute = customerAttribute;
	}
	/**
	 * Backs isDynamicLogin; the default is false.
	 */
	public void setDynamicLogin(boolean isDynamicLogin) {
		this.isDynamicLogin = isDynamicLogin;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEnUid(String _enUid) {
		enUid = _enUid;
	}
	public void setExpAvailiable(long expAvailiable) {
		this.expAvailiable = expAvailiable;
	}
	public void setExpTotal(long expTotal) {
		this.expTotal = expTotal;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setGiftCardAmount(double giftCardAmount) {
		this.giftCardAmount = giftCardAmount;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	/**
	 * @param gradeNickname the gradeNickname to set
	 */
	public void setGradeNickname(String gradeNickname) {
		this.gradeNickname = gradeNickname;
	}
	/**
	 * @param hasSetPwdForCashAccount the hasSetPwdForCashAccount to set
	 */
	public void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
		this.hasSetPwdForCashAccount = hasSetPwdForCashAccount;
	}
	public void setMaxExp(long maxExp) {
		this.maxExp = maxExp;
	}
	/** 用户信息对应的memberId */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNewMemberId(String newMemberId) {
		this.newMemberId = newMemberId;
	}
	public void setNewMemelevel(int newMemelevel) {
		this.newMemelevel = newMemelevel;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	/**
	 * Changes only the boolean flag; the proxy message is set separately through setProxyMsg.
	 */
	public void setProxy(boolean isProxy) {
		this.isProxy = isProxy;
	}
	public void setProxyMsg(String proxy) {
		this.proxy = proxy;
	}
	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}
	/**
	 * Setting a non-empty token makes isLogin return true; passing null or an empty string logs
	 * the user out as far as this class can tell.
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public void setStarTicket(String starTicket) {
		this.starTicket = starTicket;
	}
	public void setStarTicketExpirationTime(long starTicketExpirationTime) {
		this.starTicketExpirationTime = starTicketExpirationTime;
	}
	public void setTcTicket(String tcTicket) {
		this.tcTicket = tcTicket;
	}
	public void setTcTicketExpirationTime(long tcTicketExpirationTime) {
		this.tcTicketExpirationTime = tcTicketExpirationTime;
	}
	public void setUserCouponValue(int userCouponValue) {
		this.userCouponValue = userCouponValue;
	}
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
}
