package com.velralio.hotel.entity.GlobalOldEntity;

import java.io.Serializable;

public class IHotelRoomPerson implements Serializable {

    public IHotelRoomPerson() {
    }
}
