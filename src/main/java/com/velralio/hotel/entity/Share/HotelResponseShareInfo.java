package com.velralio.hotel.entity.Share;

import com.velralio.hotel.entity.HotelShareInfoEntity;
import java.io.Serializable;
import java.util.Map;

public class HotelResponseShareInfo implements Serializable {
    private String hotelId;
    private Map<String, HotelShareInfoEntity> shareTemplates;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public Map<String, HotelShareInfoEntity> getShareTemplates() {
        return shareTemplates;
    }

    public void setShareTemplates(Map<String, HotelShareInfoEntity> shareTemplates) {
        this.shareTemplates = shareTemplates;
    }
}
