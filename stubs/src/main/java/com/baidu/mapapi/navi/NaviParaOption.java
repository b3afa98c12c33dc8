/* Stand-in for the Baidu map SDK (com.baidu.mapapi.navi): a navigation request (start and end). */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng startPoint;
    String startName;
    LatLng endPoint;
    String endName;

    public NaviParaOption startPoint(LatLng v) { startPoint = v; return this; }
    public NaviParaOption startName(String v) { startName = v; return this; }
    public NaviParaOption endPoint(LatLng v) { endPoint = v; return this; }
    public NaviParaOption endName(String v) { endName = v; return this; }
    public LatLng getStartPoint() { return startPoint; }
    public String getStartName() { return startName; }
    public LatLng getEndPoint() { return endPoint; }
    public String getEndName() { return endName; }
}
