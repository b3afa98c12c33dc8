package com.velralio.hotel.entity;

import java.io.Serializable;

public class DeliveryDetailInfo implements Serializable {
    private String dealTime;
    private String desc;

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
