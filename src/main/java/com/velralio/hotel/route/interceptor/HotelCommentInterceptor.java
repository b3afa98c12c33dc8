package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.hotelsubmitcomment: "hotelId", "orderNo", "hotelName"... become the "commentData"
 * MyElongHotelCommentFillinActivity reads.
 */
public class HotelCommentInterceptor extends HotelRouteParamsInterceptor {

    public HotelCommentInterceptor() {
        super(ActivityConfig.MyElongHotelCommentFillinActivity);
    }
}
