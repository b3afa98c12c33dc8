/*
 * Describes the single Countly upload endpoint to the network layer through IHusky: its name, URL,
 * request type and queue level. The URL is copied from Countly.serverURL when the enum is first
 * loaded, so later changes to that field take effect only through setUrl.
 */
package com.velralio.mobile.countly.support;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum CountlyApi implements IHusky
{

	/**
	 * 上传用户数据
	 */
	countlyData("countlyData", Countly.serverURL, ReqType.JAVA_POST_BODY),
	;

	private String name;
    private ReqType type;
    private String url;

    private int queneLev;

    private CountlyApi(String name, String url, ReqType type) {
        // Queue level defaults to 1 when none is given.
        this(name, url, type, 1);
    }

    private CountlyApi(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    public void setQueneLev(int quenelev) {
        this.queneLev = quenelev;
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
        return this.url;

    }

    @Override
    public void setUrl(String uri) {
        this.url = uri;
    }

}
