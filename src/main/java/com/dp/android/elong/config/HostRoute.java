/*
 * Maps route strings to what should happen when each is opened. Three constants carry an
 * EventRoute whose onExecute switches the host's tabbed home screen to a fixed tab index. The scan
 * constant instead pairs a literal route string with a route config. Callers read the route,
 * config and the optional A/B key and name through the IRoute getters.
 */
package com.dp.android.elong.config;

import android.content.Context;
import android.os.Bundle;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

public enum HostRoute implements IRoute {


    TAB_HOME_HOME(RouteConfig.Home.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext eContext, Bundle bundle) {
            // Index 0 selects the home tab; the discover and mine routes use 1 and 3.
            gotoTabHome(eContext.getContext(),0);
        }
    }),

    TAB_DISCOVER_HOME(RouteConfig.HomeDiscoverTab.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext eContext, Bundle bundle) {
            gotoTabHome(eContext.getContext(),1);
        }
    }),
    /**
     * Unlike its neighbours, this route string is a literal and its target comes from a config,
     * not a callback.
     */
    MY_ELONG_SCAN("qrcodescan/scan", RouteConfig.CaptureActivity),
    TAB_HOME_MINE(RouteConfig.MyElongHome.getAction(), new EventRoute() {
        @Override
        public void onExecute(EContext eContext, Bundle bundle) {
            gotoTabHome(eContext.getContext(),3);
        }
    }),
    ;


    private String route;
    private IRouteConfig config;
    private String key;
    private String abName;


    private static void gotoTabHome(Context context, int currentItem) {
        Utils.gotoTabHome(context, currentItem);
    }

    /**
     * Leaves key and abName null, so getAbKey and getAbName return null for constants built this
     * way.
     */
    HostRoute(String route, IRouteConfig config) {
        this.route = route;
        this.config = config;
    }

    @Override
    public String getAbKey() {
        return key;
    }

    @Override
    public String getAbName() {
        return abName;
    }

    @Override
    public IRouteConfig getConfig() {
        return config;
    }

    @Override
    public String getRoute() {
        return route;
    }

    /**
     * Also sets the A/B key and name returned by getAbKey and getAbName.
     */
    HostRoute(String route, IRouteConfig config, String key, String abName) {
        this.route = route;
        this.config = config;
        this.key = key;
        this.abName = abName;
    }


}
