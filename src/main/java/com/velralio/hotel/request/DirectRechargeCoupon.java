package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 抵用券直充
 *
 */
public class DirectRechargeCoupon extends RequestOption {
    /**
     * 抵用券礼包活动ID
     */
    public String activityId;
}
