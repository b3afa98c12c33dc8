/*
 * Plain holder for a hotel contact's name, mobile phone and email, each a String stored and
 * returned by accessors that apply no validation.
 */
package com.velralio.entity;

public class HotelContactor {

	private String Name; // 联系人姓名
	private String MobilePhone; // 联系人手机号
	private String Email; // 联系人邮箱

	public String getEmail() {
		return Email;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public String getName() {
		return Name;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public void setName(String name) {
		Name = name;
	}
}
