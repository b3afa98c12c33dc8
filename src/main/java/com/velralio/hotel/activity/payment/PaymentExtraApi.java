/*
 * Names the extra remote calls used by the hotel payment counters. Each constant holds the request
 * name, a base URL from AppConstants, the request type and a queue level, and exposes them through
 * IHusky for requestHttp.
 */
package com.velralio.hotel.activity.payment;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * 网络请求api枚举
 */
public enum PaymentExtraApi implements IHusky {

    /**
     * 团购获取回执
     */
    groupon_getBefundToken("getBefundToken", AppConstants.tuanUrl, ReqType.JAVA_GET),

    /**
     * 获取回执
     */
    hotel_getPayToken("getPayToken", AppConstants.hotelServiceUrl, ReqType.JAVA_GET),
    /**
     * 获取订单确认详情
     */
    hotel_hotelOrderConfirmInfo("hotelOrderConfirmInfo", AppConstants.hotelServiceUrl, ReqType.JAVA_GET),
    /**
     * HotelPaymentCounterImpl's processTask switch has no case for this constant.
     */
    hotel_CreateGlobalFlightOrder("CreateGlobalFlightOrder", AppConstants.hotelServiceUrl, ReqType.JAVA_GET),;

    private int queneLev;
    private String url;
    private ReqType type;
    private String name;

    /**
     * Constants declared with three arguments get queue level 2.
     */
    PaymentExtraApi(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    PaymentExtraApi(String name, String url, ReqType type, int queneLev) {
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

    /**
     * Each enum constant is a single shared instance, so a setter call changes that constant for
     * every later request that uses it.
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

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Renders the name, URL and type separated by spaces, followed by " queneLev:" and the level,
     * for example ending in "JAVA_GET queneLev:2".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(name).append(" ").append(url).append(" ").append(type)
                .append(" queneLev:").append(this.getQueneLev());
        return builder.toString();
    }

}
