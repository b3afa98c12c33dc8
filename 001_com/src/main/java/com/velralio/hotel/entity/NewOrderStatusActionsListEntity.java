package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class NewOrderStatusActionsListEntity implements Serializable {
    private List<NewOrderStatusActionEntity> actions;

    public List<NewOrderStatusActionEntity> getActions() {
        return actions;
    }

    public void setActions(List<NewOrderStatusActionEntity> actions) {
        this.actions = actions;
    }
}
