package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class VouchResult implements Serializable {
    private String cancelRule;
    private boolean needVouch;
    private BigDecimal vouchMoney;
    private BigDecimal vouchMoneyRMB;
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

    public BigDecimal getVouchMoney() {
        return vouchMoney;
    }

    public void setVouchMoney(BigDecimal vouchMoney) {
        this.vouchMoney = vouchMoney;
    }

    public BigDecimal getVouchMoneyRMB() {
        return vouchMoneyRMB;
    }

    public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) {
        this.vouchMoneyRMB = vouchMoneyRMB;
    }

    public int getVouchMoneyType() {
        return vouchMoneyType;
    }

    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }
    // TODO method getVouchTypeBit/1: int bin:EQUAL_TO:int=1 HotelOrderActivity.3.java:559 ## int bin:EQUAL_TO:int=1 HotelOrderFillinUtils.java:156 ## int bin:EQUAL_TO:int=1 HotelOrderFillinUtils.java:275
}
