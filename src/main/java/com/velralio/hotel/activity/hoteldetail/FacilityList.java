package com.velralio.hotel.activity.hoteldetail;

import java.io.Serializable;

public class FacilityList implements Serializable {
    public String content;
    public String key;
}
