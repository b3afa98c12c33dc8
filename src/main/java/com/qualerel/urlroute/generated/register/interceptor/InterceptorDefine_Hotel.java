/*
 * Appends nine hotel interceptor entries, each pairing a short name with a fully qualified class
 * name held as a string, so this file needs no compile-time dependency on the hotel classes.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 注册列表
 */
public class InterceptorDefine_Hotel {

    /**
     * The private constructor leaves the static init method as the only entry point.
     */
    private InterceptorDefine_Hotel() {
    }

    public static void init(List<GenInterceptor> interceptors) {
        interceptors.add(new GenInterceptor("ordertradedetail", "com.velralio.hotel.route.interceptor.HotelOrderTradeInterceptor", false));
        // The name transferroom is added again below with a different class; because the target is
        // a list, both entries are kept and neither replaces the other.
        interceptors.add(new GenInterceptor("transferroom", "com.velralio.hotel.route.interceptor.HotelTransferRoomInterceptor", false));
        interceptors.add(new GenInterceptor("hotellist", "com.velralio.hotel.route.interceptor.HotelListInterceptor", false));
        interceptors.add(new GenInterceptor("hoteldetail", "com.velralio.hotel.route.interceptor.HotelDetailInterceptor", false));
        interceptors.add(new GenInterceptor("hotelsubmitcomment", "com.velralio.hotel.route.interceptor.HotelCommentInterceptor", false));
        interceptors.add(new GenInterceptor("transferroom", "com.velralio.hotel.route.interceptor.OrderManagerHotelListInterceptor", false));
        interceptors.add(new GenInterceptor("refundDetail", "com.velralio.hotel.route.interceptor.HotelRefundInterceptor", false));
        interceptors.add(new GenInterceptor("orderflow", "com.velralio.hotel.route.interceptor.HotelOrderFlowInterceptor", false));
        interceptors.add(new GenInterceptor("popularranklist", "com.velralio.hotel.route.interceptor.HotelRenQiRankingInterceptor", false));
    }
}
