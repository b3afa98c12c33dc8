package com.velralio.hotel.entity;

import java.io.Serializable;

public class ClientStatus implements Serializable {
    private int statusId;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
