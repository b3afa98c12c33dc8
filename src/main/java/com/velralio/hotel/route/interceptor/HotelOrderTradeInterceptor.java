package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.ordertradedetail: "orderNo" and "businessType" become the long "OrderNo" and int
 * "BusinessType" HotelOrderTradeFlowActivity reads.
 */
public class HotelOrderTradeInterceptor extends HotelRouteParamsInterceptor {

    public HotelOrderTradeInterceptor() {
        super(ActivityConfig.HotelOrderTradeFlowActivity);
    }
}
