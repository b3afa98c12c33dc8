package com.velralio.hotel.entity;

import java.io.Serializable;

public class PaymentDetailItem implements Serializable {
    private String symbolAmount;
    private String text;

    public String getSymbolAmount() {
        return symbolAmount;
    }

    public void setSymbolAmount(String symbolAmount) {
        this.symbolAmount = symbolAmount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
