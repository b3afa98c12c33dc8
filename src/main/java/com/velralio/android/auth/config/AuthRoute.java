/*
 * Lists the auth module's external routes, pairing each route path with the route config it opens;
 * ApplicationLike registers both constants at startup. getAbKey returns an empty string and
 * getAbName returns null for every constant.
 */
package com.velralio.android.auth.config;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

public enum AuthRoute implements IRoute {


    AUTH_BIND_WEIXIN("myelong/bindingweixin", RouteConfig.BindWXBenefitsActivity),


    AUTH_BIND_TCACCOUNT("myelong/bindingtcaccount", RouteConfig.BindTCAccountActivity),

    ;

    private IRouteConfig config;
    private String route;

    AuthRoute(String route, IRouteConfig config){
        this.route = route;
        this.config = config;
    }

    @Override
    public IRouteConfig getConfig() {
        return config;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public String getAbKey() {
        return "";
    }

    @Override
    public String getAbName() {
        return null;
    }
}
