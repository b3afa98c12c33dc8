/*
 * Lists the four extra payment endpoints as IHusky values. Each value carries a request name, a
 * base URL constant and a request type, and HotelPaymentCounterImpl.processTask switches on these
 * values. Every value is built with the three-argument constructor, so its queue level is 2.
 */
package com.velralio.paymentimpl;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum PaymentExtraApi implements IHusky {
    /**
     * 网络请求业务逻辑
     */
    groupon_getBefundToken("getBefundToken", AppConstants.GrouponUrl, ReqType.JAVA_GET), hotel_getPayToken(
            "getPayToken", AppConstants.HotelServiceUrl, ReqType.JAVA_GET), hotel_hotelOrderConfirmInfo(
            "hotelOrderConfirmInfo", AppConstants.HotelServiceUrl, ReqType.JAVA_GET), hotel_CreateGlobalFlightOrder(
            "CreateGlobalFlightOrder", AppConstants.HotelServiceUrl, ReqType.JAVA_GET);

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    private PaymentExtraApi(String n, String u, ReqType t) {
        // Gives the queue level a default of 2.
        this(n, u, t, 2);
    }

    private PaymentExtraApi(String n, String u, ReqType t, int queneLev) {
        setName(n);
        setUrl(u);
        setType(t);
        setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        // Enum values are single shared instances, so changing the URL here affects every later
        // use of that endpoint.
        this.url = url;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Example output: "getPayToken <url> JAVA_GET queneLev:2".
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }
}
