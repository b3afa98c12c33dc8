package com.velralio.hotel.entity;

import java.io.Serializable;

public class HoldingTimeItem implements Serializable {
    public boolean IsDefault;
    public boolean NeedVouch;
    private boolean onlyRightNowArray;
    private int vouchMoneyType;
    private boolean vouchState;

    public boolean isOnlyRightNowArray() {
        return onlyRightNowArray;
    }

    public void setOnlyRightNowArray(boolean onlyRightNowArray) {
        this.onlyRightNowArray = onlyRightNowArray;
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
