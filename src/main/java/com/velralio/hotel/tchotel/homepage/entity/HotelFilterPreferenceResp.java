package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFilterPreferenceResp implements Serializable {
    public List<HotelFilterPreference> hotelFilterPreferenceList;
    public boolean IsError;
}
