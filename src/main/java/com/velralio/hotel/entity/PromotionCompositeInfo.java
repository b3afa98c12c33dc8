package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class PromotionCompositeInfo implements Serializable {
    private List<DayPromotionRoomInfo> dayRoomInfos;
    private int productType;

    public List<DayPromotionRoomInfo> getDayRoomInfos() {
        return dayRoomInfos;
    }

    public void setDayRoomInfos(List<DayPromotionRoomInfo> dayRoomInfos) {
        this.dayRoomInfos = dayRoomInfos;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
