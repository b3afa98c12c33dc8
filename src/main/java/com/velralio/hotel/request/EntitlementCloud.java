/*
 * Request payload carrying the entitlements a user selected and the amount of travel points to
 * offset cash, exposed through plain getters and setters.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class EntitlementCloud extends RequestOption {
    /*选中商品信息列表 */
    private List<SelectEntitlement> selectEntitlementList;
    /*用户选择旅行积分抵现数量*/
    private long travelIntegral;

    public List<SelectEntitlement> getSelectEntitlementList() {
        return selectEntitlementList;
    }

    /**
     * Returns 0 when never set, since travelIntegral is a primitive long.
     */
    public long getTravelIntegral() {
        return travelIntegral;
    }

    public void setSelectEntitlementList(
            List<SelectEntitlement> selectEntitlementList) {
        this.selectEntitlementList = selectEntitlementList;
    }

    public void setTravelIntegral(long travelIntegral) {
        this.travelIntegral = travelIntegral;
    }
}
