package com.velralio.hotel.entity;

import java.io.Serializable;

/** A red packet handed out when a comment is finished (commentFinish's hongbaoList). */
public class HongbaoInfo implements Serializable {
    private String amount;
    private String name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
