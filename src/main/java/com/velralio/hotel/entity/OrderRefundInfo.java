package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderRefundInfo implements Serializable {
    public boolean isShowButton;
    private String mainDesc;

    public String getMainDesc() {
        return mainDesc;
    }

    public void setMainDesc(String mainDesc) {
        this.mainDesc = mainDesc;
    }
}
