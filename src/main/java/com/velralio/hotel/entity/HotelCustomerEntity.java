package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCustomerEntity implements Serializable {
    public String cardNo;
    public String email;
    public String fullName;
    public String phoneNo;
}
