package com.velralio.hotel.entity.GlobalOldEntity;

import java.io.Serializable;

public class IHotelRoomPerson implements Serializable {

    public IHotelRoomPerson() {
    }
    // TODO ctor(int;java.lang.String;int) HotelSearchKeyWordSelectActivityNew.java:2093 new IHotelRoomPerson(2, "", 0)
}
