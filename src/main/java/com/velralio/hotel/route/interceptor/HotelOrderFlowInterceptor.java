package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.orderflow: an outer route's JSON "orderNo" becomes the long "OrderNo" that
 * HotelOrderFlowActivity reads.
 */
public class HotelOrderFlowInterceptor extends HotelRouteParamsInterceptor {

    public HotelOrderFlowInterceptor() {
        super(ActivityConfig.HotelOrderFlowActivity);
    }
}
