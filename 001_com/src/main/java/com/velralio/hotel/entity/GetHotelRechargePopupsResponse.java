package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetHotelRechargePopupsResponse implements Serializable {
    public String popupsDatas;
}
