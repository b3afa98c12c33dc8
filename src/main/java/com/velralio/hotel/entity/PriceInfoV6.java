package com.velralio.hotel.entity;

import java.io.Serializable;

public class PriceInfoV6 implements Serializable {
    private String priceCutdownText;

    public String getPriceCutdownText() {
        return priceCutdownText;
    }

    public void setPriceCutdownText(String priceCutdownText) {
        this.priceCutdownText = priceCutdownText;
    }
}
