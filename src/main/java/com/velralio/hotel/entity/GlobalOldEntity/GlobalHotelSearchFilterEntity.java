package com.velralio.hotel.entity.GlobalOldEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelSearchFilterEntity implements Serializable {
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public String globalCityName;
    public int locationType;
    public int regionId;
    public List<IHotelRoomPerson> roomInfos;
}
