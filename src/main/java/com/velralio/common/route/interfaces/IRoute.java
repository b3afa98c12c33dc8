package com.velralio.common.route.interfaces;

/**
 * A route a module registers (AppPageRouter.register): its path, and under an A/B test key, the config it leads to.
 */
public interface IRoute {

    String getRoute();

    /** The A/B test variant this config is for (empty: the default one). */
    String getAbKey();

    /** The A/B test that picks among the route's variants. */
    String getAbName();

    IRouteConfig getConfig();
}
