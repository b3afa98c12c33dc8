package com.velralio.hotel.entity;

import java.io.Serializable;

public class CancelRuleTable implements Serializable {
    private String amount;
    private String clolor;
    private String ruleTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClolor() {
        return clolor;
    }

    public void setClolor(String clolor) {
        this.clolor = clolor;
    }

    public String getRuleTime() {
        return ruleTime;
    }

    public void setRuleTime(String ruleTime) {
        this.ruleTime = ruleTime;
    }
}
