/*
 * Holds one step of an order's history as a description and the time it happened, both kept as
 * plain strings.
 */
package com.velralio.entity;

public class OrderFlowDetail {
    private String OpDesc;
    private String OpTime;

    public String getOpDesc() {
        return OpDesc;
    }

    public String getOpTime() {
        return OpTime;
    }

    public void setOpDesc(String opDesc) {
        OpDesc = opDesc;
    }

    public void setOpTime(String opTime) {
        OpTime = opTime;
    }
}
