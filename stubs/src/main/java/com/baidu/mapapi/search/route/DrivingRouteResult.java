/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): the answer of a driving route search. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private List<DrivingRouteLine> routeLines = new ArrayList<>();

    public List<DrivingRouteLine> getRouteLines() { return routeLines; }
    public void setRouteLines(List<DrivingRouteLine> routeLines) { this.routeLines = routeLines; }
}
