package com.velralio.ft.config;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

/**
 * Routes of the flight module's pages: city picker and date picker.
 */
public enum FlightRoute implements IRoute {
    FLIGHT_CITY_SELECT("flight/citySelect", RouteConfig.FtCitySelectActivity),
    FLIGHT_DATE_PICKER("flight/datePicker", RouteConfig.FtDatePickerActivity);

    private String route;
    private IRouteConfig config;

    FlightRoute(String route, IRouteConfig config) {
        this.route = route;
        this.config = config;
    }

    @Override
    public String getAbKey() {
        return null;
    }

    @Override
    public String getAbName() {
        return null;
    }

    @Override
    public IRouteConfig getConfig() {
        return config;
    }

    @Override
    public String getRoute() {
        return route;
    }
}
