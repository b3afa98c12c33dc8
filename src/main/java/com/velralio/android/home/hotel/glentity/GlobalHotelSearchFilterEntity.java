package com.velralio.android.home.hotel.glentity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Search of the international/GAT hotel list: region, city, stay dates, price bounds (-1 none)
 * and rooms.
 */
public class GlobalHotelSearchFilterEntity implements Serializable {

    public int regionId;
    public String country;
    public String globalCityName;
    public int lowestPrice;
    public int highestPrice;
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
    public IHotelListV2Req.IHotelLatLngInfo latlngInfo;
}
