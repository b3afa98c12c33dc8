package com.velralio.hotel.entity;

import java.io.Serializable;

public class PromotionSummaryShow implements Serializable {
    public boolean isOriginPriceShow;
    private String rebateAmountDesc;
    private String rebateName;

    public String getRebateAmountDesc() {
        return rebateAmountDesc;
    }

    public void setRebateAmountDesc(String rebateAmountDesc) {
        this.rebateAmountDesc = rebateAmountDesc;
    }

    public String getRebateName() {
        return rebateName;
    }

    public void setRebateName(String rebateName) {
        this.rebateName = rebateName;
    }
}
