package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class EntitlementCloudInfo implements Serializable {
    private boolean click;
    private List<DayUpperLimitInfo> dayUpperLimit;
    private int entitlementType;
    private String ruleDesc;
    private String ruleName;
    private int selectType;
    private int tagName;
    private int totalPoints;
    private boolean userSelectClick;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public List<DayUpperLimitInfo> getDayUpperLimit() {
        return dayUpperLimit;
    }

    public void setDayUpperLimit(List<DayUpperLimitInfo> dayUpperLimit) {
        this.dayUpperLimit = dayUpperLimit;
    }

    public int getEntitlementType() {
        return entitlementType;
    }

    public void setEntitlementType(int entitlementType) {
        this.entitlementType = entitlementType;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getTagName() {
        return tagName;
    }

    public void setTagName(int tagName) {
        this.tagName = tagName;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public boolean isUserSelectClick() {
        return userSelectClick;
    }

    public void setUserSelectClick(boolean userSelectClick) {
        this.userSelectClick = userSelectClick;
    }
}
