package com.dp.android.webapp.entity.user.cbdata;

/**
 * 欲调用js回调函数当中的memberInfo对象
 */
public class MemberInfoObject {
	/**
	 * 会员id
	 */
	public String memberId;
	/**
	 * 是否绑定手机
	 */
	public String mobile;
	/**
	 * 激活账户的电子邮箱地址
	 */
	public String email;
	/**
	 * 是否有积分服务权限
	 */
	public String isBLH;

	/**
	 * isConsultant is a String rather than a boolean, like the other flags here, so its values are
	 * whatever text is set.
	 */
	public String isConsultant;
	/**
	 * 用户登录名
	 */
	public String loginName;

	/**
	 * integralCountBLH is also a String, so numeric use needs parsing first.
	 */
	public String integralCountBLH;
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 真实姓名
	 */
	public String trueName;
	/**
	 * 1 男 0为女
	 */
	public String sex;
	/**
	 * 头像
	 */
	public String headImg;

	/**
	 * 是否有旅游卡余额
	 */
	public String travelCardBalance;

	public String userId;

	/**
	 * 是否是会员
	 */
	public String memberIsReal;
	/**
	 * 如果是会员取会员姓名
	 */
	public String memberRealName;

	public String unionId;

	/**
	 * 新会员ID 长字符串
	 */
	public String memberIdNew;
	
	public String localPerson;

}
