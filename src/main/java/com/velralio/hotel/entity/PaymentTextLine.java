package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentTextLine implements Serializable {
    private List<PaymentTopTextLineItem> items;
    private int lineNum;

    public List<PaymentTopTextLineItem> getItems() {
        return items;
    }

    public void setItems(List<PaymentTopTextLineItem> items) {
        this.items = items;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }
}
