/*
 * Holds one market's flight entry: page URLs, their A/B overrides, a raw config string and the
 * preload settings read by FlightEngine.
 */
package com.velralio.android.home.entity;

import com.velralio.android.home.FlightPreloadConfig;

import java.io.Serializable;

public class FlightConfigInfo implements Serializable {
    public String configKey;
    public String book1Url;
    public String frUrl;
    public String slBook1Url;
    public String config;
    public FlightAbConfig aBook1Url;
    public FlightAbConfig aFrUrl;
    public FlightPreloadConfig webviewConfig;
}
