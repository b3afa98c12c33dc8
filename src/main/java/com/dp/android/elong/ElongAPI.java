/*
 * Enumerates the server endpoints the app calls, one constant each, and exposes each one through
 * the IHusky getters as a name, a base url, a ReqType and an int queneLev. Entries built with the
 * three-argument constructor get queneLev 2, and the others pass 1 or 3. Base urls come either
 * from AppConstants fields or from BaseConstants.BaseServer.getServerUrl(), sometimes with a path
 * suffix. Enum constants are single shared instances, so the setters change an endpoint for every
 * caller in the process.
 */
package com.dp.android.elong;

import com.velralio.base.config.BaseConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum ElongAPI implements IHusky {
    // 登录注册
    securityLogin("securityLogin", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    validCodeGet("validCodeGet", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    mobileValidCode("mobileValidCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    validCodeLogin("validCodeLogin", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    validCodeLoginV2("validCodeLoginV2", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    needGraphCheckCode("needGraphCheckCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 是否需要图形验证码
    getDynamicLRegisterCode("getDynamicLRegisterCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET),
    registNew("registNew", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    registerV2("registerV2", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    getCheckCode("getCheckCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    getModifyPwdSMSCode("getModifyPwdSMSCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    modifyPwdArbitray("modifyPwdArbitray", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY), // 忘记密码通用
    verifyUserRegisterByMobile("verifyUserRegisterByMobile", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 忘记密码验证手机是否已注册
    verifyModifyPwdSmsCode("verifyModifyPwdSmsCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 忘记密码短信验证码验证
    getChangeBindingMobileCheckCode("getChangeBindingMobileCheckCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET),
    verifyChangeBindingMobileCheckCode("verifyChangeBindingMobileCheckCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    bindingTC("bindingTC", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    bindingStatus("bindingStatus", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET),
    checkNeedVerifyCode("checkNeedVerifyCode", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    loginSecurityLevel("loginSecurityLevel", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    // 用户信息
    editProfile("editProfile", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    getLoginEntrysByAppChannel("getLoginEntrysByAppChannel", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 登陆入口
    /**
     * getName() returns "UserRankInfo" with a capital U, so it differs from the constant's name()
     * "userRankInfo". Code that looks entries up must use the right one.
     */
    userRankInfo("UserRankInfo", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 用户等级接口
    userInfo("userInfo", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET), // 用户信息
    getStarTicket("getStarTicket", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    logoutTicket("logoutTicket", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY),
    getAreaCode("getAreaCode", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_GET),
    contentResource("contentResource", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_GET),
    pointConfig("pointConfig", AppConstants.POINT_SERVER_URL, ReqType.JAVA_POST_BODY),
    query("query", AppConstants.QUERY_SERVER_URL, ReqType.JAVA_POST_BODY),
    /**
     * Here the name is a slash-separated path. The base url is read from
     * BaseConstants.BaseServer.getServerUrl() once, when the enum class is initialized, so a later
     * change to that server url does not reach this entry unless setUrl is called.
     */
    getPrivacyPolicyVersion("teactivity/cdc/privacy/getInfo", BaseConstants.BaseServer.getServerUrl(), ReqType.JAVA_POST_BODY, 3), // 获取隐私政策

    // 异业渠道
    getActiveChannel("market/getActiveChannel", BaseConstants.BaseServer.getServerUrl(), ReqType.JAVA_POST_BODY, 3),
    appActive("market/appActive", BaseConstants.BaseServer.getServerUrl(), ReqType.JAVA_POST_BODY, 3),
    activeChannelId("mtools/activeChannelId", BaseConstants.BaseServer.getServerUrl(), ReqType.JAVA_POST_BODY, 3),

    getMemberId("getMemberId", AppConstants.USER_SERVER_URL, ReqType.JAVA_GET),
    /**
     * The "house/" suffix is joined to the server url at class initialization, which gives a
     * different base from the unsuffixed entries.
     */
    pluginLogin("account/elongPluginLogin", BaseConstants.BaseServer.getServerUrl() + "house/", ReqType.JAVA_POST_BODY), // 账号插件

    // 版本检测
    getVersionInfo("getVersionInfo", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_GET),
    /**
     * The constant is getPayinfo, but getName() returns "getFlightTrade".
     */
    getPayinfo("getFlightTrade", AppConstants.PAYMENT_SERVER_URL, ReqType.JAVA_POST_BODY),
    // 移动应用云
    getCloudInfo("appCloudInfos", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_GET, 3),
    // 系统消息
    getMessage("offline/message", BaseConstants.BaseServer.getServerUrl() + "messagecenter/", ReqType.JAVA_GET),
    feedback("feedback", BaseConstants.BaseServer.getServerUrl() + "messagecenter/", ReqType.JAVA_POST_BODY),

    bindUserPush("bindUserPush", BaseConstants.BaseServer.getServerUrl() + "messagecenter/", ReqType.JAVA_POST_BODY),
    savePushToken("savePushToken", BaseConstants.BaseServer.getServerUrl() + "messagecenter/", ReqType.JAVA_POST_BODY),

    getAppConfig("getAppConfig", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_POST_BODY),
    /**
     * This is the only entry that passes queneLev 1. Every other explicit value in this enum is 3.
     */
    blackOrWhite("blackOrWhite", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_POST_BODY, 1),
    bindingWeChat("bindingWeChat", AppConstants.USER_SERVER_URL, ReqType.JAVA_POST_BODY), // 绑定微信
    userFeature("userFeature", AppConstants.COMMON_SERVER_URL, ReqType.JAVA_GET),
    ;

    private String name;

    private String url;

    private ReqType type;

    /**
     * Holds 2 by default, or 1 or 3 where an entry passes it. setQueneLev accepts any int with no
     * range check.
     */
    private int queneLev;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getQueneLev() {
        return this.queneLev;
    }

    @Override
    public ReqType getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * These public setters write the shared enum constant, so a value set here lasts for the life
     * of the process and is seen by every later request built from this entry.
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
     * Unlike the other setters, setUrl overrides an IHusky method, so callers that hold only the
     * interface can redirect an endpoint.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Joins the fields with single spaces. For example, blackOrWhite gives its name, url and type,
     * then " queneLev:1".
     */
    @Override
    public String toString() {

        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }

    /**
     * Stores the four values through the public setters with no validation, so a null url or type
     * is kept as given.
     */
    private ElongAPI(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    /**
     * Used by entries that omit the fourth argument; it delegates with queneLev 2.
     */
    private ElongAPI(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }
}
