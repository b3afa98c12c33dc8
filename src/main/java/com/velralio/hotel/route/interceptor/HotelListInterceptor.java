package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.hotellist: the search ({"cityName", "checkInDate", "keyword", "filters", "priceStar",
 * "supportHk"...}) becomes the "HotelSearchParam" NewHotelListActivity reads.
 */
public class HotelListInterceptor extends HotelRouteParamsInterceptor {

    public HotelListInterceptor() {
        super(ActivityConfig.HotelListActivity);
    }
}
