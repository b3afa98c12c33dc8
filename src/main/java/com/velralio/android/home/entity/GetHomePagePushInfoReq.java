/*
 * Request for home page push info. It extends RequestOption, so it can go wherever a RequestOption
 * is taken, such as RequestExecutor.execute in FlightEngine. It adds a customer attribute, a
 * search city and a list of cached push entries.
 */
package com.velralio.android.home.entity;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class GetHomePagePushInfoReq extends RequestOption {

    private String customerAttribute;

    private String searchCity;

    private List<HomePagePushCacheInfo> cacheInfos;

    public List<HomePagePushCacheInfo> getCacheInfos() {
        return cacheInfos;
    }

    public String getCustomerAttribute() {
        return customerAttribute;
    }

    public String getSearchCity() {
        return searchCity;
    }

    /**
     * Stores the caller's list itself without copying it, so later changes to that list show in
     * this request.
     */
    public void setCacheInfos(List<HomePagePushCacheInfo> cacheInfos) {
        this.cacheInfos = cacheInfos;
    }

    public void setCustomerAttribute(String customerAttribute) {
        this.customerAttribute = customerAttribute;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

}
