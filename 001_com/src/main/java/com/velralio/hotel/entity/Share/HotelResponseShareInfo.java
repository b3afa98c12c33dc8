package com.velralio.hotel.entity.Share;

import java.io.Serializable;
import java.util.List;

public class HotelResponseShareInfo implements Serializable {
    private String hotelId;
    private List<HotelResponseShareInfo.ShareTemplate> shareTemplates;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public List<HotelResponseShareInfo.ShareTemplate> getShareTemplates() {
        return shareTemplates;
    }

    public void setShareTemplates(List<HotelResponseShareInfo.ShareTemplate> shareTemplates) {
        this.shareTemplates = shareTemplates;
    }

    public static class ShareTemplate implements Serializable {
    }
}
