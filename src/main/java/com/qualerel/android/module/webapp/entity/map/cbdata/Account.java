/*
 * Serializable record of one signed-in account, with string codes for the login type. No constant
 * holds "5".
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import android.text.TextUtils;

import java.io.Serializable;

public class Account implements Serializable {

    public static final String LOGIN_TYPE_QQ = "1";
    public static final String LOGIN_TYPE_SINA = "2";
    public static final String LOGIN_TYPE_ALIPAY = "3";
    public static final String LOGIN_TYPE_WECHAT = "4";
    public static final String LOGIN_TYPE_ELONG = "6";
    public String memberId;
    //登录类型
    public String loginType;
    public String token;
    public String userId;
    public String socialCode;
    public String loginName;
    public String mobile;
    public String externalMemberId;

    /**
     * 判断是否已经登录
     */
    public boolean isLogin() {
        // Only memberId is checked, so a token or userId without it still reads as logged out;
        // null and empty both count as empty.
        return !TextUtils.isEmpty(memberId);
    }
}
