package com.velralio.hotel.entity;

import java.io.Serializable;

public class EquityItem implements Serializable {
    private int amount;
    private int entitlementType;
    private double freeRoomAmount;
    private int mileage;
    private String ruleDesc;
    private String ruleName;
    private String time;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setEntitlementType(int entitlementType) {
        this.entitlementType = entitlementType;
    }

    public void setFreeRoomAmount(double freeRoomAmount) {
        this.freeRoomAmount = freeRoomAmount;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
