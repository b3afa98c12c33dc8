package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * The quick-operation info of the mine tab's order card.
 */
public class MyelongOrderFastInfo implements Serializable {
    public String orderId;

    public String getOrderId() {
        return orderId;
    }
}
