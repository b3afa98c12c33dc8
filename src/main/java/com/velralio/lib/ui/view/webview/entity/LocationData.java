/*
 * Wraps a Coords position with the time it was taken. getTime and setTime map to the JSON key
 * timestamp, and locationGet fills that key with System.currentTimeMillis().
 */
package com.velralio.lib.ui.view.webview.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LocationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private long timestamp;
    private Coords coords;

    @JSONField(name = "timestamp")
    public long getTime() {
        return timestamp;
    }

    @JSONField(name = "coords")
    public Coords getCoords() {
        return coords;
    }

    @JSONField(name = "timestamp")
    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "coords")
    public void setCoords(Coords coords) {
        this.coords = coords;
    }

}
