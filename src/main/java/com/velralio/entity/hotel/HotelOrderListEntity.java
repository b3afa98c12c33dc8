package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class HotelOrderListEntity implements Serializable {
    private List<HotelOrderEntity> orders;

    public List<HotelOrderEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<HotelOrderEntity> orders) {
        this.orders = orders;
    }
}
