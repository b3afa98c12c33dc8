package com.velralio.hotel.entity;

import com.velralio.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;
import java.io.Serializable;
import java.util.Calendar;

public class GlobalHotelListBackData implements Serializable {
    public Calendar checkinDate;
    public Calendar checkoutDate;
    public boolean[] currStarStates;
    public GlobalHotelCityInfo globalHotelCityInfo;
    public int highestPrice;
    public int lowestPrice;
    public IHotelSugDataTypeEntity suggest;
}
