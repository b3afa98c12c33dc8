package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderDirectionCard implements Serializable {
    public String hotelAddress;
    public String hotelNameCn;
    public String hotelNameEn;
}
