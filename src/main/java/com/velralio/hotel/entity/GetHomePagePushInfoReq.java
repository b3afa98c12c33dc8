package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHomePagePushInfoReq extends RequestOption {
    private String cacheInfos;
    private String checkInDate;
    private String checkOutDate;
    private String customerAttribute;
    private String searchCity;
    private int tabType;

    public void setCacheInfos(String cacheInfos) {
        this.cacheInfos = cacheInfos;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setCustomerAttribute(String customerAttribute) {
        this.customerAttribute = customerAttribute;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
