package com.velralio.hotel.entity;

import java.io.Serializable;

public class EntitlementStatusInfo implements Serializable {
    private String colorValue;
    private String entitleDesc;
    private String entitlementDiscountRuleDesc;
    private String entitlementStatusName;
    private String subDesc;
    private String tagName;

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getEntitleDesc() {
        return entitleDesc;
    }

    public void setEntitleDesc(String entitleDesc) {
        this.entitleDesc = entitleDesc;
    }

    public String getEntitlementDiscountRuleDesc() {
        return entitlementDiscountRuleDesc;
    }

    public void setEntitlementDiscountRuleDesc(String entitlementDiscountRuleDesc) {
        this.entitlementDiscountRuleDesc = entitlementDiscountRuleDesc;
    }

    public String getEntitlementStatusName() {
        return entitlementStatusName;
    }

    public void setEntitlementStatusName(String entitlementStatusName) {
        this.entitlementStatusName = entitlementStatusName;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
