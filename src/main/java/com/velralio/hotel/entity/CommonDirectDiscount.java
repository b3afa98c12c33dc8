package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommonDirectDiscount implements Serializable {
    private double discountAmount;
    private int type;

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
