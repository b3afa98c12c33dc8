package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * One experience record of the member centre: what earned or cost it, how much, when.
 */
public class ExpDetailInfoData implements Serializable {
    public String expDesc;
    public String expValue;
    public String createTime;
    public String orderId;

    public String getExpDesc() {
        return expDesc;
    }

    public void setExpDesc(String expDesc) {
        this.expDesc = expDesc;
    }

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
