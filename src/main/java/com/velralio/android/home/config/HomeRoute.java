/*
 * Maps route actions from RouteConfig to EventRoute handlers for the home module. Each constant
 * pairs an action string with a handler. The handler ignores its context. The search routes
 * broadcast a tab index, a global flag and an optional JSON string through
 * BroadcastUtils.sendHomeSearch, while the flight-date route forwards its Bundle instead. The
 * IRoute getters expose the action string, the handler and the optional A/B key and name to
 * whatever registers these routes.
 */
package com.velralio.android.home.config;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.home.utils.ABTestSwitch;
import com.velralio.android.home.utils.BroadcastUtils;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

/**
 * 首页事件注册类
 */
public enum HomeRoute implements IRoute {
    HOTEL_SEARCH(RouteConfig.SearchHotelRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(1, false, null);
        }
    }),
    GLOBAL_HOTEL_SEARCH(RouteConfig.SearchGlobalHotelRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(1, true, null);
        }
    }),
    /**
     * Sends the hotel tab index with isGlobal false and the JSON text {"isGat":true} as the extra
     * argument; it is the only search route here that passes a non-null extra.
     */
    GAT_HOTEL_SEARCH(RouteConfig.SearchGatHotelRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isGat", true);
            gotoHomeSearch(1, false, jsonObject.toJSONString());
        }
    }),
    /**
     * The tab index is read from ABTestSwitch on every execution: 3 when the extra search tab is
     * enabled, 2 otherwise. The train route shifts the same way, from 3 to 4.
     */
    FLIGHT_SEARCH(RouteConfig.SearchFlightRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(ABTestSwitch.hasExtraSearchTab() ? 3 : 2, false, null);
        }
    }),
    GLOBAL_FLIGHT_SEARCH(RouteConfig.SearchGlobalFlightRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(ABTestSwitch.hasExtraSearchTab() ? 3 : 2, true, null);
        }
    }),
    TRAIN_SEARCH(RouteConfig.SearchTrainRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(ABTestSwitch.hasExtraSearchTab() ? 4 : 3, false, null);
        }
    }),
    BUS_SEARCH(RouteConfig.SearchBusRoute.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoHomeSearch(1, false, null);
        }
    }),

    /**
     * Hands the incoming Bundle unchanged to the flight-date broadcast rather than switching a
     * search tab.
     */
    FlightListSelectDate(RouteConfig.FlightListSelectDate.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext dpContext, Bundle bundle) {
            gotoFlightSearch(bundle);
        }
    });

    /**
     * Both constructors set route and config; only the four-argument one sets key and abName,
     * which otherwise stay null.
     */
    private String key, abName, route;
    private IRouteConfig config;

    HomeRoute(String route, IRouteConfig config) {
        this.route = route;
        this.config = config;
    }

    HomeRoute(String route, IRouteConfig config, String key, String ab) {
        this.route = route;
        this.config = config;
        this.key = key;
        this.abName = ab;
    }

    private static void gotoFlightSearch(Bundle bundle) {
        BroadcastUtils.sendFlightSearchDate(bundle);
    }

    private static void gotoHomeSearch(int index, boolean isGlobal, String object) {
        BroadcastUtils.sendHomeSearch(index, isGlobal, object);
    }

    @Override
    public String getAbKey() {
        return this.key;
    }

    @Override
    public String getAbName() {
        return this.abName;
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
