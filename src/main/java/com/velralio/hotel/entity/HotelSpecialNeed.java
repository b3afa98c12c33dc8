package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelSpecialNeed implements Serializable {
    public String desc;
    public List<HotelSpecialNeed.HotelSpecailNeedSelect> selects;
    public String title;

    public static class HotelSpecailNeedSelect implements Serializable {
        public String cn;
        public boolean isChecked;
    }
}
