/*
 * Describes the single endpoint that fetches address records, exposing its path name, URL, request
 * type and queue level through IHusky. The enum constructors store these values, and getUrl
 * decides whether the stored URL is used as-is or appended to the base server address.
 */
package com.fenvadex.lib.dns;

import android.text.TextUtils;
import android.util.Log;

import com.velralio.base.config.BaseConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum DnsApi implements IHusky {
    getIp("dns/getAp", "https://dns-api.example/appFrameApi/config/", ReqType.JAVA_POST_BODY);
    private String name;
    private String url;
    private ReqType type;
    /**
     * Set to 2 by the three-argument constructor unless a level is passed explicitly.
     */
    private int queneLev;

    DnsApi(String name, String url, ReqType type){
        this(name, url, type, 2);
    }
    DnsApi(String name, String url, ReqType type, int queneLev){
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    private void setType(ReqType type) {
        this.type = type;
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
        Log.d("HomeApi","getUrl()----->" + url);
        // A URL containing "http" is returned unchanged; anything else, such as "config/", is
        // appended to the base server URL.
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            return url;
        } else {
            return BaseConstants.BaseServer.getServerUrl() + url;
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HomeApi{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", queneLev=" + queneLev +
                '}';
    }
}
