package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.hoteldetail: "hotelId", the dates ("checkInString"/"checkOutString", yyyy-MM-dd),
 * city and entrance ids become the "HotelInfoRequestParam" HotelDetailsActivity reads.
 */
public class HotelDetailInterceptor extends HotelRouteParamsInterceptor {

    public HotelDetailInterceptor() {
        super(ActivityConfig.HotelDetailsActivity);
    }
}
