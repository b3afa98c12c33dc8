/*
 * Describes the endpoint that returns the current privacy-policy version, exposing its path name,
 * URL, request type and queue level through IHusky. Unlike DnsApi, getUrl returns the stored URL
 * exactly as given, with no base-server prefix. The public setters let these values be changed at
 * runtime, which affects every user of the constant.
 */
package com.fenvadex.lib.permission.api;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum PermissionApi implements IHusky {
    /**
     * Passes queue level 3 explicitly instead of taking the default of 2.
     */
    getPrivacyPolicyVersion("teactivity/cdc/privacy/getInfo", "https://privacy-api.example/", ReqType.JAVA_POST_BODY, 3);


    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    /**
     * Three-argument form defaults the queue level to 2.
     */
    PermissionApi(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    PermissionApi(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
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

    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return this.name + " " + this.url + " " + this.type + " queneLev:" + getQueneLev();
    }
}
