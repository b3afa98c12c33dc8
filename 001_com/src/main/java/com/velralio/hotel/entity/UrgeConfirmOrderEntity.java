package com.velralio.hotel.entity;

import java.io.Serializable;

public class UrgeConfirmOrderEntity implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
