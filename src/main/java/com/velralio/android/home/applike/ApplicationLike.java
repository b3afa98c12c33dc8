/*
 * Registers the home module with the app when created: a home fragment service under the key
 * "homeFragment" plus eight home search routes with RouteCenter. onStop removes only that service;
 * the routes registered in onCreate are left in place.
 */
package com.velralio.android.home.applike;

import com.velralio.android.home.config.HomeRoute;
import com.velralio.android.home.serviceimpl.HomeFragmentServiceImpl;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;

public class ApplicationLike implements IApplicationLike {

    public ApplicationLike() {
    }

    public void onCreate() {
        Router.getInstance().addService("homeFragment", new HomeFragmentServiceImpl());
        RouteCenter.registerRoute(HomeRoute.HOTEL_SEARCH);
        RouteCenter.registerRoute(HomeRoute.GLOBAL_HOTEL_SEARCH);
        RouteCenter.registerRoute(HomeRoute.GAT_HOTEL_SEARCH);
        RouteCenter.registerRoute(HomeRoute.FLIGHT_SEARCH);
        RouteCenter.registerRoute(HomeRoute.GLOBAL_FLIGHT_SEARCH);
        RouteCenter.registerRoute(HomeRoute.TRAIN_SEARCH);
        RouteCenter.registerRoute(HomeRoute.BUS_SEARCH);
        RouteCenter.registerRoute(HomeRoute.FlightListSelectDate);
    }

    public void onStop() {
        // Must use the same key string as addService in onCreate, or the service stays registered.
        Router.getInstance().removeService("homeFragment");
    }
}
