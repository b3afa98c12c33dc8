package com.velralio.hotel.entity;

import java.io.Serializable;

public class VouchResult implements Serializable {
    private String cancelRule;
    private boolean needVouch;
    private int vouchMoneyType;

    public String getCancelRule() {
        return cancelRule;
    }

    public void setCancelRule(String cancelRule) {
        this.cancelRule = cancelRule;
    }

    public boolean isNeedVouch() {
        return needVouch;
    }

    public void setNeedVouch(boolean needVouch) {
        this.needVouch = needVouch;
    }

    public int getVouchMoneyType() {
        return vouchMoneyType;
    }

    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }
    // TODO method getVouchTypeBit/1: int bin:EQUAL_TO:int=1 HotelOrderFillinUtils.java:156 ## int bin:EQUAL_TO:int=1 HotelOrderFillinUtils.java:275
}
