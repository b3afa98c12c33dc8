/*
 * Describes the calendar-info request for the networking layer. The single constant carries a
 * name, a relative path and a request type, and its queue level defaults to 2. getUrl joins the
 * base server URL to the relative path each time it is called and logs the result.
 */
package com.velralio.lib.ui.view.calendar;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum CalendarAPI implements IHusky{

    /**
     * The stored path is relative; getUrl puts the base server URL in front of it on every call.
     */
    getCalendarInfoList("getCalendarInfoList", "mtools/", ReqType.JAVA_POST_BODY),;

    private String url;

    private String name;

    private ReqType type;

    private int queneLev;

    CalendarAPI(String name, String url, ReqType type) {
        // Constants that give no queue level get 2.
        this(name, url, type, 2);
    }

    CalendarAPI(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    public static final String SERVER_URL_GRAY_2 = "http://203.0.113.70:8080/";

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
        // The base URL is read on each call, so a later change to it affects later requests; no
        // separator is inserted between the base and the path.
        StringBuilder sb = new StringBuilder(BaseConstants.BaseServer.getServerUrl());
        sb.append(url);
        LogUtil.logError("---------getUrl----"+sb.toString());
        return sb.toString();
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
        // Shows the raw relative path, not the full URL that getUrl builds.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }

}
