package com.velralio.hotel.entity;

import java.io.Serializable;

public class RatePlanInfoV6 implements Serializable {
    private FlashSaleInfo flashSaleInfo;

    public FlashSaleInfo getFlashSaleInfo() {
        return flashSaleInfo;
    }

    public void setFlashSaleInfo(FlashSaleInfo flashSaleInfo) {
        this.flashSaleInfo = flashSaleInfo;
    }
}
