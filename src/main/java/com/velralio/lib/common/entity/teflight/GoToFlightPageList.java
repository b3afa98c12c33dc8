/*
 * Carries the arguments for opening the flight list page: a search entity, the Context to start
 * from, a target URL and three flags. It only stores and returns these values. The preload and
 * preloadSwitch flags are separate fields, read through isPreload and isPreloadSwitchOpen.
 */
package com.velralio.lib.common.entity.teflight;

import android.content.Context;

import com.velralio.lib.common.entity.FlightSearchListEntity;

import java.io.Serializable;

public class GoToFlightPageList implements Serializable {

    private FlightSearchListEntity flightSearchListEntity;

    private Context context;

    private boolean preload;

    private boolean internal;

    private boolean preloadSwitch;

    private String targetUrl;


    public Context getContext() {
        return context;
    }

    public FlightSearchListEntity getFlightSearchListEntity() {
        return flightSearchListEntity;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isInternal() {
        return internal;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isPreloadSwitchOpen() {
        return preloadSwitch;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFlightSearchListEntity(FlightSearchListEntity entity) {
        flightSearchListEntity = entity;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * Despite its parameter name, this sets preloadSwitch, the field read by isPreloadSwitchOpen,
     * and leaves preload untouched.
     */
    public void setPreloadSwitch(boolean preload) {
        this.preloadSwitch = preload;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }
}
