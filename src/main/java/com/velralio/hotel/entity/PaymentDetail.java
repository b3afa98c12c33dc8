package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentDetail implements Serializable {
    private String desc;
    private List<PaymentDetailItem> items;
    private String symbolAmount;
    private String text;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<PaymentDetailItem> getItems() {
        return items;
    }

    public void setItems(List<PaymentDetailItem> items) {
        this.items = items;
    }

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
