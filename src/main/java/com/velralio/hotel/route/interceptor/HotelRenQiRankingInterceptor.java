package com.velralio.hotel.route.interceptor;

import com.velralio.hotel.config.ActivityConfig;

/**
 * Route hotel.popularranklist: "cityId", "cityName", the dates and "hotelRankListInfo" become
 * the extras HotelRenQiRankingListActivity reads ("rankInfo", calendars).
 */
public class HotelRenQiRankingInterceptor extends HotelRouteParamsInterceptor {

    public HotelRenQiRankingInterceptor() {
        super(ActivityConfig.RenQiRankingListActivity);
    }
}
