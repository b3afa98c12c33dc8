package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class WXqbBargain implements Serializable {
    private Double discountAmount;
    private BigDecimal discountLimit;
    private BigDecimal discountRate;

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountLimit(BigDecimal discountLimit) {
        this.discountLimit = discountLimit;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }
}
