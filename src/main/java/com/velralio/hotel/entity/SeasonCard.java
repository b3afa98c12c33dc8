package com.velralio.hotel.entity;

import java.io.Serializable;

public class SeasonCard implements Serializable {
    private boolean ableRefund;
    private String productKindCode;

    public boolean isAbleRefund() {
        return ableRefund;
    }

    public void setAbleRefund(boolean ableRefund) {
        this.ableRefund = ableRefund;
    }

    public String getProductKindCode() {
        return productKindCode;
    }

    public void setProductKindCode(String productKindCode) {
        this.productKindCode = productKindCode;
    }
}
