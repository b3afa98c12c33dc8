package com.velralio.hotel.entity;

import java.io.Serializable;

public class InterParam implements Serializable {
    private String countryCode;
    private String goodsUniqId;
    private String productFeatures;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGoodsUniqId(String goodsUniqId) {
        this.goodsUniqId = goodsUniqId;
    }

    public void setProductFeatures(String productFeatures) {
        this.productFeatures = productFeatures;
    }
}
