package com.velralio.hotel.entity.flutterEntitiy;

import java.io.Serializable;
import java.util.Map;

public class HotelSearchDateModel implements Serializable {
    public String checkInDate;
    public String checkOutDate;
    public Map<String,String> dateLabelMap;
}
