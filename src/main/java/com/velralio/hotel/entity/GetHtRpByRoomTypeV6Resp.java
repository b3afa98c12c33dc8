package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetHtRpByRoomTypeV6Resp implements Serializable {
    private List<HotelProductInfoV6Rp> products;

    public List<HotelProductInfoV6Rp> getProducts() {
        return products;
    }

    public void setProducts(List<HotelProductInfoV6Rp> products) {
        this.products = products;
    }
}
