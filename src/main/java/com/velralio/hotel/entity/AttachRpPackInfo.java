package com.velralio.hotel.entity;

import java.io.Serializable;

public class AttachRpPackInfo implements Serializable {
    private int attachFlag;
    private String planCode;
    private String topTip;
    private String topTitle;
    private String underHighLightStr;
    private String underTitle;

    public int getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(int attachFlag) {
        this.attachFlag = attachFlag;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getUnderHighLightStr() {
        return underHighLightStr;
    }

    public void setUnderHighLightStr(String underHighLightStr) {
        this.underHighLightStr = underHighLightStr;
    }

    public String getUnderTitle() {
        return underTitle;
    }

    public void setUnderTitle(String underTitle) {
        this.underTitle = underTitle;
    }
}
