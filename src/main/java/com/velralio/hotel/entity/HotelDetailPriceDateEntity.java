package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailPriceDateEntity implements Serializable {
    public String hotelDetailSearchParam;
    public String searchActivityId;
    public String searchEntranceId;
    public String SearchTraceID;
}
