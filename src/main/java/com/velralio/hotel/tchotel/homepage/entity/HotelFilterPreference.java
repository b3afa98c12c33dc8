package com.velralio.hotel.tchotel.homepage.entity;

import com.velralio.hotel.entity.FilterItemResult;
import java.io.Serializable;
import java.util.List;

public class HotelFilterPreference implements Serializable {
    public List<CityAndPrices> city;
    public List<FilterItemResult> hotelFilterInfo;
    public String starcode;
    public int traveTypeId;
}
