/*
 * Carries profile edits: name, nickname, sex, phone and email. It also holds the password change
 * fields with the old password and a confirmation, a check code tied to isChangeBindingMobile, and
 * an access token.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 编辑个人资料
 * 
 */
public class EditProfileReq extends RequestOption {
	/**
	 * 是否验证验证码,true时必须验证且手机号不为空.
	 */
	public boolean isChangeBindingMobile;
	/**
	 * 用户名
	 */
	public String name;
	/**
	 * 昵称
	 */
	public String nickName;
	/**
	 * 性别
	 */
	public String sex;
	/**
	 * 手机号码
	 */
	public String phoneNo;
	/**
	 * 邮箱
	 */
	public String email;
	/**
	 * 密码（最短30个字母或15个以上汉字，9 个数字，符号!*,-.,@_~^,可以任意组合。必须含有字母
	 */
	public String password;
	
	public String confirmPassword;

	/**
	 * 验证码
	 */
	public String checkcode;
	/**
	 * 旧密码，修改密码时用
	 */
	public String oldPassword;
	
	public String accessToken;
}
