package com.velralio.hotel.entity;

import java.io.Serializable;

public class Tc_HotelCity implements Serializable {
    public String cId;
    public String cName;
    public String regionNameCn;
}
