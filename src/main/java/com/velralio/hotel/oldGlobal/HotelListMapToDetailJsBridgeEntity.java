/*
 * Serializable bundle of stay details: adult count, check-in and check-out dates, hotel and
 * location IDs, child ages, request code and type.
 */
package com.velralio.hotel.oldGlobal;

import java.io.Serializable;

public class HotelListMapToDetailJsBridgeEntity implements Serializable{

    public int adultNum;
    public String checkInDate;
    public String checkOutDate;

    public String hotelId;
    public int locationID;

    public String childAges;
    public int requestCode;
    public String type;
}
