package com.velralio.hotel.entity;

import java.io.Serializable;

public class InvoiceType implements Serializable {
    private String des;
    private int type;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
