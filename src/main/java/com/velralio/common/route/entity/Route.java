/*
 * Holds a name and a string-keyed map of IRouteConfig entries, plus the static DEFAULT_AB_KEY
 * value.
 */
package com.velralio.common.route.entity;

import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.HashMap;
import java.util.Map;

public class Route {
    public static String DEFAULT_AB_KEY = "defaultABKey";
    public String name;
    public Map<String, IRouteConfig> routeConfigs = new HashMap<>();
}
