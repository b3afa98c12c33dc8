package com.qualerel.android.module.map.entity;

import java.io.Serializable;

public class MarkerInfo implements Serializable {
    public String name;
    public double lat;
    public double lon;
}
