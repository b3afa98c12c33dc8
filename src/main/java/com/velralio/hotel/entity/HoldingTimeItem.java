package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class HoldingTimeItem implements Serializable {
    public String ArriveTimeEarly;
    public String ArriveTimeLate;
    public boolean IsDefault;
    private boolean isrightNowArray;
    public boolean NeedVouch;
    private boolean onlyRightNowArray;
    public String ShowTime;
    private BigDecimal vouchMoney;
    private BigDecimal vouchMoneyRMB;
    private int vouchMoneyType;
    private boolean vouchState;

    public boolean isIsrightNowArray() {
        return isrightNowArray;
    }

    public void setIsrightNowArray(boolean isrightNowArray) {
        this.isrightNowArray = isrightNowArray;
    }

    public boolean isOnlyRightNowArray() {
        return onlyRightNowArray;
    }

    public void setOnlyRightNowArray(boolean onlyRightNowArray) {
        this.onlyRightNowArray = onlyRightNowArray;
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

    public boolean isVouchState() {
        return vouchState;
    }

    public void setVouchState(boolean vouchState) {
        this.vouchState = vouchState;
    }
}
