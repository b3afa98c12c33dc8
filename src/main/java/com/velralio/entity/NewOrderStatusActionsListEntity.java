/*
 * Groups the actions listed for an order's status with a tip text that goes with them.
 */
package com.velralio.entity;

import java.util.List;

public class NewOrderStatusActionsListEntity {
    
    private List<NewOrderStatusActionEntity> Actions;
    
    /**
     * Tip starts as an empty string, but Actions stays null until setActions is called.
     */
    private String Tip = "";

    public List<NewOrderStatusActionEntity> getActions() {
        return Actions;
    }

    public String getTip() {
        return Tip;
    }

    public void setActions(List<NewOrderStatusActionEntity> actions) {
        Actions = actions;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
