package com.velralio.common.route.interfaces;

import java.util.Map;

/**
 * Where a route leads: the module (package) and the page (action) it opens, and the parameters it takes.
 */
public interface IRouteConfig {

    String getPackageName();

    String getAction();

    /** The parameter names the page reads. */
    String[] getKeys();

    /** Parameter names as the URL gives them, mapped to the names the page reads (or null). */
    Map<String, String> getKeyMap();
}
