/*
 * Describes one tracer event through eleven fields: source, pt, stayTime, islogin, eventTime, tri,
 * eventType, subEventType, rf, biz and a nested ApposeApicultureEntitf payload. Three fields are
 * filled when the object is built: the login state from User, the current time in milliseconds,
 * and the previous page reported by HotelDotUtils. Every field has a getter and a setter, so those
 * defaults can be replaced after construction. toString lists all eleven fields, with the payload
 * printed through its own toString.
 */
package com.velralio.hotel.business.apposeapiculture.entity;

import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.myelong.usermanager.User;

import java.io.Serializable;

/**
 * tracer 实体
 */

public class ApposeApicultureEntity implements Serializable {
    private String source;
    private String pt;
    private long stayTime;
    /**
     * This is a snapshot taken at construction. A later login or logout does not change it unless
     * setIslogin is called.
     */
    private boolean islogin = User.getInstance().isLogin();
    /**
     * Epoch milliseconds at construction. It marks when the object was created unless setEventTime
     * overrides it.
     */
    private long eventTime = System.currentTimeMillis();
    private String tri;
    private int eventType;
    private int subEventType;
    /**
     * The value is read from HotelDotUtils once, at construction. It reflects the previous page at
     * that moment, so the entity has to be created before the page state moves on.
     */
    private String rf = HotelDotUtils.getPreviousPage();
    private String biz;
    private ApposeApicultureEntitf etinf;

    public String getBiz() {
        return biz;
    }

    public ApposeApicultureEntitf getEtinf() {
        return etinf;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPt() {
        return pt;
    }

    public String getRf() {
        return rf;
    }

    public String getSource() {
        return source;
    }

    public long getStayTime() {
        return stayTime;
    }

    public int getSubEventType() {
        return subEventType;
    }

    public String getTri() {
        return tri;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setEtinf(ApposeApicultureEntitf etinf) {
        this.etinf = etinf;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRf(String rf) {
        this.rf = rf;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setSubEventType(int subEventType) {
        this.subEventType = subEventType;
    }

    public void setTri(String tri) {
        this.tri = tri;
    }

    @Override
    public String toString() {
        return "ApposeApicultureEntity{" +
                "source='" + source + '\'' +
                ", pt='" + pt + '\'' +
                ", stayTime=" + stayTime +
                ", islogin=" + islogin +
                ", eventTime=" + eventTime +
                ", tri='" + tri + '\'' +
                ", eventType=" + eventType +
                ", subEventType=" + subEventType +
                ", rf='" + rf + '\'' +
                ", biz='" + biz + '\'' +
                ", etinf=" + etinf +
                '}';
    }
}
