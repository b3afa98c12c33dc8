package com.velralio.hotel.entity;

import java.io.Serializable;

public class PromotionRoomInfo implements Serializable {
    private ProductPromotionInfo promotionInfo;

    public ProductPromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(ProductPromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }
}
