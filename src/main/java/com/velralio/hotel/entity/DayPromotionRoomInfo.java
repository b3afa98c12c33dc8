package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class DayPromotionRoomInfo implements Serializable {
    private List<PromotionRoomInfo> promotionRoomInfo;

    public List<PromotionRoomInfo> getPromotionRoomInfo() {
        return promotionRoomInfo;
    }

    public void setPromotionRoomInfo(List<PromotionRoomInfo> promotionRoomInfo) {
        this.promotionRoomInfo = promotionRoomInfo;
    }
}
