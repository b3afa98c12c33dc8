/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): the answer of a walking route search. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private List<WalkingRouteLine> routeLines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() { return routeLines; }
    public void setRouteLines(List<WalkingRouteLine> routeLines) { this.routeLines = routeLines; }
}
