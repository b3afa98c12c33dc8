package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderDetailButton implements Serializable {
    private String actionIcon;
    private int actionId;
    private String actionName;
    private String appendDes;
    private boolean highLight;
    private String tagLink;
    private int type;

    public String getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAppendDes() {
        return appendDes;
    }

    public void setAppendDes(String appendDes) {
        this.appendDes = appendDes;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public String getTagLink() {
        return tagLink;
    }

    public void setTagLink(String tagLink) {
        this.tagLink = tagLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
