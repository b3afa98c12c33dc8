/*
 * Public-field data holder for a member's account identity, names, avatar, contact details and
 * profile flags. Every value, including flags and balances, is kept as a String with no
 * validation.
 */
package com.qualerel.android.module.webapp.entity.user.info;

public class MemberInfoObject {
    public String memberId;
    public String loginName;
    public String trueName;
    public String userName;
    public String headImg;
    public String sex;
    public String memberRealName;
    public String unionId;
    public String userId;
    public String mobile;
    public String email;
    public String memberIsReal;
    public String memberIdNew;
    public String isBLH; //用户相关标签
    public String localPerson;//是否为本地通
    public String isConsultant; //是否会员相关标签
    public String integralCountBLH;//达人积分信息
    public String travelCardBalance;//旅游卡余额
}
