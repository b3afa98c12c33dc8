package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelOrderGuest implements Serializable {
    private String country;
    private String name;
    private String orderItemID;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderItemID(String orderItemID) {
        this.orderItemID = orderItemID;
    }
}
