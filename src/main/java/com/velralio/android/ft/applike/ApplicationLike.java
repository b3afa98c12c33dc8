/*
 * When the component starts, this class sends the module's remote routes to the route center,
 * registers the flight transfer service and registers every FlightRoute constant. onStop does
 * nothing.
 */
package com.velralio.android.ft.applike;

import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.velralio.ft.config.FlightRoute;
import com.velralio.ft.openservice.FlightTransferService;

public class ApplicationLike implements IApplicationLike {
    @Override
    public void onCreate() {
        RouteCenter.dispatchRemoteRoute("com.velralio.android.ft");

        // Lookups must use this exact key string to find the service.
        Router.getInstance().addService("TEFLIGHT_TRANSFER_SERVICE", new FlightTransferService());

        FlightRoute[] routes = FlightRoute.values();
        // Each constant is registered in declaration order.
        for (FlightRoute route : routes) {
            RouteCenter.registerRoute(route);
        }
    }

    @Override
    public void onStop() {

    }
}
