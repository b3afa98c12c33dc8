package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetAccidentCustomerReq implements Serializable {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
