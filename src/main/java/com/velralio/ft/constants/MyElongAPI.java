package com.velralio.ft.constants;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * Endpoints of the flight module: city lists and search, low-price calendars, holidays, and the
 * flight order's pay info. Each holds a name, a path prefix relative to AppConstants.baseApiUrl,
 * a request type and a queue level (2).
 */
public enum MyElongAPI implements IHusky {
    getCityListDemostic("getCityListDemostic", "flight/", ReqType.JAVA_GET),
    getCityListGlobal("getCityListGlobal", "flight/", ReqType.JAVA_GET),
    contextSearch("contextSearch", "flight/", ReqType.JAVA_GET),
    getFlightLowestPrices("getFlightLowestPrices", "flight/", ReqType.JAVA_GET),
    getGLobalFlightLowestPrices("getGLobalFlightLowestPrices", "flight/", ReqType.JAVA_GET),
    getFlightLowestPricesMatrix("getFlightLowestPricesMatrix", "flight/", ReqType.JAVA_GET),
    GET_REST_WORK_DAYS("getRestAndWorkDays", "flight/", ReqType.JAVA_GET),
    getPayinfo("getPayInfo", "flight/", ReqType.JAVA_POST_BODY);

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    MyElongAPI(String name, String url, ReqType type) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.queneLev = 2;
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
        return AppConstants.baseApiUrl + url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
