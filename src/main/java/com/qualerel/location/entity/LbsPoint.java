package com.qualerel.location.entity;

import java.io.Serializable;

/**
 * A latitude/longitude pair.
 */
public class LbsPoint implements Serializable {
    public double lat;
    public double lon;

    public LbsPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
