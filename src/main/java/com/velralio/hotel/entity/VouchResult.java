package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import com.velralio.hotel.utils.HotelBitUtils;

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

    // kinds of guarantee as a bit set, read through getVouchTypeBit
    private long vouchType;

    public long getVouchType() {
        return vouchType;
    }

    public void setVouchType(long vouchType) {
        this.vouchType = vouchType;
    }

    /** 1 when bit index of vouchType is set, else 0. */
    public int getVouchTypeBit(int index) {
        return HotelBitUtils.getBit(vouchType, index);
    }
}
