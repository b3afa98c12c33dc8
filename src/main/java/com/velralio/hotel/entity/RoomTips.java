package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomTips implements Serializable {
    private String tipContent;
    private String tipName;

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }
}
