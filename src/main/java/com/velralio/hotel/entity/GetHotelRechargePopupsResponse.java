package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetHotelRechargePopupsResponse implements Serializable {
    public String h5Url;
    public List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> popupsDatas;

    public void setPopupsDatas(List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> popupsDatas) {
        this.popupsDatas = popupsDatas;
    }

    public static class HotelRechargePopupsData implements Serializable {
        public String amount;
        public String extraData;
        public boolean isDiscount;
    }
}
