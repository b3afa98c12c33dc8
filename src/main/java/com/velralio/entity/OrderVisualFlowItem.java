/*
 * One step of an order's flow: its description text and whether it is the current step. Nothing
 * here stops several items in a list from being marked current.
 */
package com.velralio.entity;

public class OrderVisualFlowItem {

    private String FlowDesc;

    private boolean IsCurrentFlow;

    public String getFlowDesc() {
        return FlowDesc;
    }

    public boolean getIsCurrentFlow() {
        return IsCurrentFlow;
    }

    public void setFlowDesc(String flowDesc) {
        FlowDesc = flowDesc;
    }

    public void setIsCurrentFlow(boolean isCurrentFlow) {
        IsCurrentFlow = isCurrentFlow;
    }
}
