/*
 * Sets up the hotel module when the host app calls onCreate. It dispatches the module's remote
 * routes, registers its pages with the route centers, and publishes the tab search fragment
 * service under the key "hotelTabSearchFragment". It then starts CPU and memory monitoring, opens
 * the "hotel_db" database, and initializes APM and tracking. It finishes by wiping four
 * search-related SharedPreferences files. onStop does nothing.
 */
package com.velralio.android.hotel.applike;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.base.BaseApplication;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.velralio.hotel.apm.HotelApmApplication;
import com.velralio.hotel.config.HotelRoute;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.service.HotelTabSearchFragmentImpl;
import com.velralio.hotel.sqlite.SQLiteManager;
import com.velralio.hotel.track.HotelTrackToMvtTools;

public class ApplicationLike implements IApplicationLike {

    @Override
    public void onCreate() {
        // Remote routes for the package are dispatched before any local route is registered.
        RouteCenter.dispatchRemoteRoute("com.velralio.android.hotel");
        RouteCenter.registerRoute(HotelRoute.HOTEL_KEYWORD_SELECT);
        RouteCenter.registerRoute(HotelRoute.HOTEL_ORDER_DETAIL);
        // HOTEL_LIST is the one route registered through ExtRouteCenter, not RouteCenter.
        ExtRouteCenter.register(HotelRoute.HOTEL_LIST);
        RouteCenter.registerRoute(HotelRoute.HOTEL_DETAIL);
        RouteCenter.registerRoute(HotelRoute.HOTEL_TRANSFER_ROOM);
        RouteCenter.registerRoute(HotelRoute.HOTEL_ORDER_TRADE_DETAIL);
        RouteCenter.registerRoute(HotelRoute.HOTEL_ORDER_FLOW);
        RouteCenter.registerRoute(HotelRoute.HOTEL_UN_LOGIN_ORDER_LIST);
        RouteCenter.registerRoute(HotelRoute.HOTEL_REN_QI_RANKING_LIST);
        RouteCenter.registerRoute(HotelRoute.HOTEL_GOTO_HOTELGOTO_PAYMENT);
        RouteCenter.registerRoute(HotelRoute.HOTEL_PICK_IMAGE);
        RouteCenter.registerRoute(HotelRoute.HOTEL_USER_UPLOAD_IMAGE);
        RouteCenter.registerRoute(HotelRoute.MyElongHotelCommentFillinActivity);
        RouteCenter.registerRoute(HotelRoute.REFUND_DETAIL);
        RouteCenter.registerRoute(HotelRoute.HOTEL_CANCEL_ORDER_SPECIAL_APPLY);
        RouteCenter.registerRoute(HotelRoute.HOTEL_ORDER_TRANSFERENTIAL);


        // Other modules look this implementation up by the string key, so the key must match on
        // both sides.
        Router.getInstance().addService("hotelTabSearchFragment", new HotelTabSearchFragmentImpl());
        //监控工具
        PerformanceManager.initCpuMem(); // 监控初始化

        // The database is opened here, once per onCreate, before the APM and tracking setup that
        // follows.
        SQLiteManager.openDatabase("hotel_db");

        HotelApmApplication.getInstance().init();

        // 初始化mvt
        HotelTrackToMvtTools.getInstance().register();

        // 清除旧的缓存数据
        clearSearchCaches();
    }

    @Override
    public void onStop() {
    }

    /**
     * Empties four SharedPreferences files on every onCreate, so search cities and star/price
     * choices stored in them do not survive a module start.
     */
    private void clearSearchCaches(){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("ihotel_search_city", Context.MODE_PRIVATE);
        if(preferences!=null) {
            // commit writes synchronously on the calling thread, so each clear is finished before
            // the next file is opened.
            preferences.edit().clear().commit();
        }
        preferences = BaseApplication.getInstance().getSharedPreferences("new_hotel_search_city", Context.MODE_PRIVATE);
        if(preferences!=null) {
            preferences.edit().clear().commit();
        }
        preferences = BaseApplication.getInstance().getSharedPreferences("hotel_star_price_dir", Context.MODE_PRIVATE);
        if(preferences!=null) {
            preferences.edit().clear().commit();
        }
        preferences = BaseApplication.getInstance().getSharedPreferences("ihotel_star_price_dir", Context.MODE_PRIVATE);
        if(preferences!=null) {
            preferences.edit().clear().commit();
        }
    }
}
