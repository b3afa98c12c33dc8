/*
 * Holds the flow steps shown for one order, identified by its numeric order number, with each step
 * an OrderVisualFlowItem kept in list order.
 */
package com.velralio.entity;

import java.util.List;

public class OrderVisualFlow {

    private List<OrderVisualFlowItem> OrderFlows;
    private long OrderNo;

    public List<OrderVisualFlowItem> getOrderFlows() {
        return OrderFlows;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderFlows(List<OrderVisualFlowItem> orderFlows) {
        OrderFlows = orderFlows;
    }

    public void setOrderNo(long orderNo) {
        OrderNo = orderNo;
    }
}
