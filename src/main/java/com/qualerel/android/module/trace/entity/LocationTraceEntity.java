package com.qualerel.android.module.trace.entity;

import java.io.Serializable;

public class LocationTraceEntity implements Serializable {
    public String time;
    public String level;
    public String type;
    public String networkType;
    public String mainland;
    public String lon;
    public String lat;
    public LocationCommonResult amap;
    public LocationCommonResult tc;
    public String costTime;
}
