package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * One guest of a hotel order. Serializable, as the orders that carry it go into Intents.
 */
public class HotelOrderGuest implements Serializable {
    public String Country;
    public String Name;
    public String OrderItemID;

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOrderItemID() {
        return OrderItemID;
    }

    public void setOrderItemID(String orderItemID) {
        OrderItemID = orderItemID;
    }
}
