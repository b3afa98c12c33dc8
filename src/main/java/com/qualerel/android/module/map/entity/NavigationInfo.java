package com.qualerel.android.module.map.entity;

import java.io.Serializable;

/**
 * A navigation handed to an outside map app: start and end points with their names, the coordinate system of
 * the points (0 Baidu, 1 GCJ-02, 2 WGS-84) and which copy text the dialog shows ("0" / "1").
 */
public class NavigationInfo implements Serializable {
    public double startLat;
    public double startLon;
    public String startName;
    public double endLat;
    public double endLon;
    public String endName;
    public int coordType;
    public String copyType;
}
