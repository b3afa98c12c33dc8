package com.velralio.hotel.entity;

import java.io.Serializable;

public class InterHotelInfo implements Serializable {
    public String nameEn;
}
