package com.velralio.hotel.entity;

import java.io.Serializable;

public class OperationTitleElement implements Serializable {
    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
