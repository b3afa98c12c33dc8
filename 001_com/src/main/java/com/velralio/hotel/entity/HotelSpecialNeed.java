package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelSpecialNeed implements Serializable {
    public String desc;
    public List<HotelSpecialNeed.Select> selects;
    public String title;

    public static class HotelSpecailNeedSelect implements Serializable {
        public String cn;
        public boolean isChecked;
    }

    public static class Select implements Serializable {
        public String cn;
        public boolean isChecked;
    }
}
