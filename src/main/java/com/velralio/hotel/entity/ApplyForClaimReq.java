package com.velralio.hotel.entity;

import java.io.Serializable;

public class ApplyForClaimReq implements Serializable {
    private int orderId;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
