/*
 * Defines two monitoring endpoints, each holding a request name, base URL, request type and queue
 * level for the network layer. Both constants use the three-argument constructor, which passes a
 * queue level of 3. The setters change the enum constants themselves, so a call such as setUrl
 * affects every later user of that constant in the process.
 */
package com.velralio.lib.monitor.api;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum MonitorApi implements IHusky {
    uploadAppCloudStatus("uploadappcloudstatus", "http://api.example/mtools/", ReqType.JAVA_POST_BODY),
    pagePerformance("pagePerformance", "http://monitor.example/app/", ReqType.JAVA_POST_BODY);
    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Example output: "pagePerformance <url> JAVA_POST_BODY queneLev:3", where the type is
        // shown through its own toString.
        return name + " " + url + " " + type + " queneLev:" + queneLev;
    }

    MonitorApi(String name, String url, ReqType type) {
        // Sets the default queue level of 3 for constants declared without one.
        this(name, url, type, 3);
    }

    MonitorApi(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

}
