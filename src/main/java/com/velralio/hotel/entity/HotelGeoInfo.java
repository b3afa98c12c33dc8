package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelGeoInfo implements Serializable {
    public double lat;
    public double lng;
}
