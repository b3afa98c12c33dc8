/*
 * Endpoint table for the A/B service: a GET that fetches the full config and a POST body request
 * that reports a result, both using the configured area as their URL and queue level 1.
 */
package com.velralio.abtest.net;

import com.velralio.abtest.ABTUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * ABTest  接口
 */
public enum IABTHusky implements IHusky {
    /**
     * These constants read ABTUtils.getConfig when the enum is first initialized, which throws if
     * setConfig has not run; the URL is captured at that moment and stays the same afterwards
     * unless setUrl is called.
     */
    getABTConfig("all", ABTUtils.getConfig().getArea(), ReqType.JAVA_GET),

    updataABTConfig("result", ABTUtils.getConfig().getArea(), ReqType.JAVA_POST_BODY);
    private String name;

    private String url;

    private ReqType type;

    private int queneLev;


    private IABTHusky(String name, String url, ReqType type) {
        this.name = name;
        setUrl(url);
        this.type = type;
        queneLev = 1;

    }

    @Override
    public String getName() {
        return this.name;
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

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

}
