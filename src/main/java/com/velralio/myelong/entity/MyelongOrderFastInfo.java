package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * The quick-operation info of the mine tab's order card.
 */
public class MyelongOrderFastInfo implements Serializable {
    public int year;
    public int month;
    public String orderId;

    public MyelongOrderFastInfo() {
    }

    public MyelongOrderFastInfo(int year, int month, String orderId) {
        this.year = year;
        this.month = month;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
