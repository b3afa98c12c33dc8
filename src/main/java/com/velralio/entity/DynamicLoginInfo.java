/*
 * Carries the inputs for a dynamic-password login: whether a verification code is required, the
 * code index, the verify-code URL, the phone number, and a compact year-month-day string stamped
 * when the object is built.
 */
package com.velralio.entity;

import com.velralio.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 描述：存储动态密码所需要的基本的数据
 */
public class DynamicLoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**登录验证是否需要动态密码**/
	private boolean isNeedVerifyCode;
	/**动态密码获取所需要的数字**/
	private String acCodeIndex;
	/**动态密码所需短信发送时用到**/
	private String verifyCodeUrl;
	/**用户手机号**/
	private String phoneNo;
	
	/**
	 * Starts every string empty rather than null so getters return "" until set, and stamps
	 * dateStr from the calendar returned by CalendarUtils.getCalendar().
	 */
	public DynamicLoginInfo(){
		acCodeIndex = "";
		phoneNo = "";
		isNeedVerifyCode = false;
		verifyCodeUrl = "";
		StringBuffer sb=new StringBuffer();
		Calendar calendar = CalendarUtils.getCalendar();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the + 1; month and day are zero-padded to two
		// digits, so year Y, month 3, day 7 gives Y followed by "0307".
		int month = calendar.get(Calendar.MONTH) + 1;
		int day= calendar.get(Calendar.DAY_OF_MONTH);
		sb.append(year);
		sb.append(month < 10 ? "0" + month : String.valueOf(month));
		sb.append(day < 10 ? "0" + day : String.valueOf(day));
		dateStr = sb.toString();
	}
	public boolean isNeedVerifyCode() {
		return isNeedVerifyCode;
	}
	public void setNeedVerifyCode(boolean isNeedVerifyCode) {
		this.isNeedVerifyCode = isNeedVerifyCode;
	}
	public String getAcCodeIndex() {
		return acCodeIndex;
	}
	public void setAcCodeIndex(String acCodeIndex) {
		this.acCodeIndex = acCodeIndex;
	}
	public String getVerifyCodeUrl() {
		return verifyCodeUrl;
	}
	public void setVerifyCodeUrl(String verifyCodeUrl) {
		this.verifyCodeUrl = verifyCodeUrl;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	private String dateStr;
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
}
