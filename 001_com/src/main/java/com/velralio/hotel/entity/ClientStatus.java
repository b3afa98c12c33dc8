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
    // TODO SM getStatusId: cands:put:V|java.lang.Object OrderDetailsFunctionStatus.java:1715 ## bin:PLUS:java.lang.String=>assign:java.lang.String OrderDetailsFunctionStatus.java:1751
}
