/*
 * Mutable holder for request fields: uuid, bizType, clientType, radius, getPoi and coordtype as
 * strings, lat and lng as doubles, and a boolean isVirtual. Only isVirtual has a getter here;
 * every other field is reachable only through its setter.
 */
package com.velralio.net;

public class ReqBody {

    private boolean isVirtual;
    private String uuid;
    private double lat;
    private double lng;
    private String bizType;
    private String clientType;
    /**
     * radius and getPoi are held as strings, not numbers or booleans.
     */
    private String radius;
    private String getPoi;
    private String coordtype;


    public boolean isVirtual() {
        return isVirtual;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCoordtype(String coordtype) {
        this.coordtype = coordtype;
    }

    public void setGetPoi(String getPoi) {
        this.getPoi = getPoi;
    }

    /**
     * lat and lng stay 0.0 until set.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The parameter is named aVirtual, so the field isVirtual is assigned without this.
     */
    public void setVirtual(boolean aVirtual) {
        isVirtual = aVirtual;
    }
}
