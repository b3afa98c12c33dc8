package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CreditHotelInfo implements Serializable {
    public boolean activeDefault;
    public CreditHotelInfo.CreditHotelInfoContent content;
    public double maxAmount;
    public String minWxCreditScore;

    public static class CreditHotelInfoContent implements Serializable {
        public List<CreditHotelInfo.CreditHotelInfoContentItem> contentDetail;
        public String des;
        public String mainTitle;
        public String protocolContentUrl;
        public String secondTitle;
        public String autoPayTimeShow;

        public String getAutoPayTimeShow() {
            return autoPayTimeShow;
        }
    }

    public static class CreditHotelInfoContentItem implements Serializable {
        public String content;
        public String picUrl;
        public String title;
    }
}
