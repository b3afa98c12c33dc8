package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderStatusAction implements Serializable {
    private int actionId;
    private String actionName;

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
}
