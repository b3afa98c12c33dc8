/*
 * Lists the account and login service calls as IHusky descriptors, which the network layer reads
 * when a request is made. Each constant pairs a method name with a base URL and a request type,
 * either POST with a body or GET. Every constant here uses the three-argument constructor, so each
 * one gets queue level 2. A reply comes back carrying the same constant, and callers such as the
 * login screen switch on it to pick a handler.
 */
package com.velralio.android.auth;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum AuthApi implements IHusky {
    /**
     * 安全登录
     */
    securityLogin("securityLogin", "https://api.example/user/", ReqType.JAVA_POST_BODY),

    /**
     * 短信登录 获取验证码
     */
    mobileValidCode("mobileValidCode", AppConstants.P, ReqType.JAVA_POST_BODY),

    /**
     * 验证码登录
     */
    validCodeLoginV2("validCodeLoginV2", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 判断是否需要输入图形验证码
     */
    needGraphCheckCode("needGraphCheckCode", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 获取注册验证码
     */
    getDynamicLRegisterCode("getDynamicLRegisterCode", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 创建用户
     */
    registNew("registNew", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 获取验证码
     */
    getCheckCode("getCheckCode", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 获取修改密码短信验证码
     */
    getModifyPwdSMSCode("getModifyPwdSMSCode", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 重置密码
     */
    modifyPwdArbitray("modifyPwdArbitray", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 校验手机号是否已注册
     */
    verifyUserRegisterByMobile("verifyUserRegisterByMobile", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 检验重置密码验证码
     */
    verifyModifyPwdSmsCode("verifyModifyPwdSmsCode", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 获取换绑手机短信验证码
     */
    getChangeBindingMobileCheckCode("getChangeBindingMobileCheckCode", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 校验换绑手机验证码
     */
    verifyChangeBindingMobileCheckCode("verifyChangeBindingMobileCheckCode", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 绑定关联账号
     */
    bindingTC("bindingTC", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 查询绑定状态
     */
    bindingStatus("bindingStatus", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 修改用户信息
     */
    updateUserInfo("updateUserInfo", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 微信登录
     */
    weChatLogin("weChatLogin", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 是否绑定微信
     */
    isBindingWeChat("isBindingWeChat", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 登录并绑定开放平台账号
     */
    loginBindOpenAccount("loginBindOpenAccount", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 绑定微信
     */
    bindingWeChat("bindingWeChat", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 检测是否需要验证码
     */
    checkNeedVerifyCode("checkNeedVerifyCode", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 支持登录方式
     */
    loginSecurityLevel("loginSecurityLevel", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 修改用户资料
     */
    editProfile("editProfile", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 获取会员等级信息
     */
    UserRankInfo("UserRankInfo", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 获取用户基本信息
     */
    userInfo("userInfo", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * sy token登录
     */
    loginBySyToken("loginBySyToken", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 使服务器端登录票据失效
     */
    logoutTicket("logoutTicket", AppConstants.P, ReqType.JAVA_POST_BODY),
    /**
     * 获取区号
     */
    getAreaCode("getAreaCode", AppConstants.a0, ReqType.JAVA_GET),
    /**
     * 获取内容资源
     */
    contentResource("contentResource", AppConstants.a0, ReqType.JAVA_GET);

    /**
     * The method name sent to the server; in every entry it matches the constant's own name.
     */
    private String name;

    private String url;

    private ReqType type;

    /**
     * Queue priority level handed to the network layer; it is set once in the constructor and
     * defaults to 2.
     */
    private int queneLev;

    /**
     * Delegates with level 2, so a constant that needs another level must use the four-argument
     * form.
     */
    private AuthApi(String n, String url, ReqType t) {
        this(n, url, t, 2);
    }

    private AuthApi(String n, String url, ReqType t, int level) {
        this.setName(n);
        this.setUrl(url);
        this.setType(t);
        this.setQueneLev(level);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The setters change the shared enum instance, so every later request using that constant
     * anywhere in the app sees the change.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    /**
     * Part of IHusky; replacing the URL here redirects every later request for this constant.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Produces "name url type queneLev:level", for example "userInfo <base url> JAVA_POST_BODY
     * queneLev:2" when the type prints as its constant name.
     */
    @Override
    public String toString() {
        return this.name + " " + this.url + " " + this.type + " queneLev:" + this.getQueneLev();
    }

}
