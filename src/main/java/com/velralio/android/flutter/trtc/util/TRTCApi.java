/*
 * Enum of three server request definitions, each holding an endpoint name, a path prefix, a
 * request type and a queue level. The three-argument constructor gives queue level 2, and only
 * cancel passes 1. getUrl builds the full address at call time from global flags, so changing
 * those flags affects every later lookup.
 */
package com.velralio.android.flutter.trtc.util;

import android.text.TextUtils;

import com.dp.android.elong.AppConstants;
import com.velralio.base.config.BaseConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * @功能描述: API配置
 */
public enum TRTCApi implements IHusky {
    /*
    用户初始化
     */
    userInit("init", "middleLayer/appCustomer/", ReqType.JAVA_POST_BODY),
    /*
    访问通话
     */
    access("access", "middleLayer/appCustomer/", ReqType.JAVA_POST_BODY),
    /*
    取消通话
     */
    cancel("cancel", "middleLayer/appCustomer/", ReqType.JAVA_POST_BODY, 1);
    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    TRTCApi(String name, String url, ReqType reqType) {
        this(name, url, reqType, 2);
    }

    TRTCApi(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQueneLev() {
        return this.queneLev;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public ReqType getType() {
        return this.type;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    /**
     * The base is chosen on every call: in custom-server mode a non-empty configured base wins
     * over a fixed fallback host, otherwise a fixed default host is used. Only the path prefix is
     * appended; the endpoint name is not part of the result.
     */
    public String getUrl() {
        if (BaseConstants.useCustomServerUrl) {
            if (!TextUtils.isEmpty(AppConstants.baseApiUrl)) {
                return AppConstants.baseApiUrl + this.url;
            }
            return "http://203.0.113.10:8080/" + this.url;
        }
        return "http://api.example/" + this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        // Uses the raw path rather than getUrl, so no host appears; e.g. cancel prints "cancel
        // middleLayer/appCustomer/ JAVA_POST_BODY queneLev:1".
        return this.name + " " + this.url + " " + this.type + " queneLev:" + getQueneLev();
    }
}
