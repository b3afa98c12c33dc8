/* Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.route): a route request for the Baidu Map app. */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_time_first, bus_transfer_little, bus_walk_little, bus_no_subway, bus_recommend_way }

    LatLng startPoint;
    String startName;
    LatLng endPoint;
    String endName;
    String cityName;
    EBusStrategyType busStrategyType = EBusStrategyType.bus_recommend_way;

    public RouteParaOption startPoint(LatLng v) { startPoint = v; return this; }
    public RouteParaOption startName(String v) { startName = v; return this; }
    public RouteParaOption endPoint(LatLng v) { endPoint = v; return this; }
    public RouteParaOption endName(String v) { endName = v; return this; }
    public RouteParaOption cityName(String v) { cityName = v; return this; }
    public RouteParaOption busStrategyType(EBusStrategyType v) { busStrategyType = v; return this; }
}
