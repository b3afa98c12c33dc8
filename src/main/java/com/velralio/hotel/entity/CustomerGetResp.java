package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerGetResp implements Serializable {
    private List<HotelCustomerEntity> customers;

    public List<HotelCustomerEntity> getCustomers() {
        return customers;
    }

    public void setCustomers(List<HotelCustomerEntity> customers) {
        this.customers = customers;
    }
}
