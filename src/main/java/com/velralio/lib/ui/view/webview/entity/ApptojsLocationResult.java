/*
 * Envelope for the location reply to JavaScript, exposed under the JSON keys error, msg and data;
 * getLocationData is mapped to data. locationGet fills it with error 0 and location data, or with
 * error 1, a message and null data.
 */
package com.velralio.lib.ui.view.webview.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApptojsLocationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int error;
    private String msg;
    private LocationData data;

    @JSONField(name = "error")
    public int getError() {
        return error;
    }

    @JSONField(name = "msg")
    public String getMsg() {
        return msg;
    }

    @JSONField(name = "data")
    public LocationData getLocationData() {
        return data;
    }

    @JSONField(name = "error")
    public void setError(int error) {
        this.error = error;
    }

    @JSONField(name = "msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JSONField(name = "data")
    public void setLocationData(LocationData data) {
        this.data = data;
    }

}
