package com.velralio.hotel.entity.GlobalOldEntity;

import java.io.Serializable;

/**
 * Guests of one room in a global hotel search: adults, children and the children's ages.
 */
public class IHotelRoomPerson implements Serializable {
    public int adultNum;
    public int childNum;
    public String childAges;

    public IHotelRoomPerson() {
    }

    public IHotelRoomPerson(int adultNum, String childAges, int childNum) {
        this.adultNum = adultNum;
        this.childAges = childAges;
        this.childNum = childNum;
    }
}
