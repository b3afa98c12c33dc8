package com.velralio.hotel.activity.my_hotel;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelHistoryRes implements Serializable {
    public String count;
    public String haveNextPage;
    public String index;
    public ArrayList<HotelHistoryRes.HotelTrackObj> memberTrackList;

    public static class HotelTrackObj implements Serializable {
        public String dt;
        public String imageUrl;
        public String itemId;
        public String labelName;
        public ArrayList<HotelHistoryRes.HotelTrackObj.LabelObj> labels;
        public String price;
        public String priceNewText;
        public String projectId;
        public String projectTag;
        public String redirectUrl;
        public String title;
        public String trackDate;
        public String tt;
        public String upLabels;

        public static class LabelObj implements Serializable {
            public String name;
            public String color;
        }
    }
}
