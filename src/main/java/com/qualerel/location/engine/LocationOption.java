/*
 * Holds request settings read by LocationEngine and by CompatUtil when it builds AMap client
 * options. Setters return this so calls chain, as defaultOption shows.
 */
package com.qualerel.location.engine;

import com.qualerel.location.entity.CoordType;

public class LocationOption {

    private boolean continuous;
    /**
     * Milliseconds; 120,000 is two minutes.
     */
    private int timeout=120_000;
    /**
     * Milliseconds, passed to the AMap client's HTTP timeout.
     */
    private int httpTimeout=120_000;
    private boolean needAddress;
    private boolean interval;
    private LocationMode locationMode=LocationMode.HIGH_ACCURACY;
    private long cacheDuration=30_000;


    public LocationOption setNeedAddress(boolean needAddress){
        this.needAddress=needAddress;
        return this;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public int getInterval() {
        return timeout;
    }

    public long getHttpTimeout() {
        return httpTimeout;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public boolean isUseCache() {
        return interval;
    }

    public LocationOption setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public int getTimeout() {
        return httpTimeout;
    }

    public LocationOption setCoordType(CoordType type) {
        return this;
    }

    public LocationOption setUseCache(boolean interval) {
        return this;
    }

    /**
     * CompatUtil.toAMapMode maps these in order to AMap's Hight_Accuracy, Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode{
        HIGH_ACCURACY,
        BATTERY_SAVING,
        DEVICE_ONLY
    }

    /**
     * Every setter returns the same instance, so the chain yields one configured object.
     */
    public static LocationOption defaultOption(){
        return new LocationOption().setUseCache(true)
                .setNeedAddress(true)
                .setCoordType(CoordType.AUTO)
                .setLocationMode(LocationMode.HIGH_ACCURACY);
    }

}
