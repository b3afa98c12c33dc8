package com.velralio.hotel.entity;

import java.io.Serializable;

public class GenerateHotelOrderResp implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
