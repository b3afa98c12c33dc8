/*
 * Holds a request body with an install time, an order ID and a list of untyped trace objects, all
 * read and written through plain getters and setters, and marked Serializable so it can travel
 * whole through Java serialization.
 */
package com.velralio.hotel.business.apposeapiculture.entity;

import java.io.Serializable;
import java.util.List;

public class AppRecordDeviceInfoReq implements Serializable {
    private String installTime;
    private String orderId;
    /**
     * Elements are plain Objects, so nothing here fixes what a single trace entry contains.
     */
    private List<Object> traces;

    public String getInstallTime() {
        return installTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<Object> getTraces() {
        return traces;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTraces(List<Object> traces) {
        this.traces = traces;
    }
}
