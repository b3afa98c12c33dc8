package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelOrderFlowEntity implements Serializable {
    private List<OrderFlowDetail> orderFlowDetails;
    private int subOrderStatusCode;

    public List<OrderFlowDetail> getOrderFlowDetails() {
        return orderFlowDetails;
    }

    public void setOrderFlowDetails(List<OrderFlowDetail> orderFlowDetails) {
        this.orderFlowDetails = orderFlowDetails;
    }

    public int getSubOrderStatusCode() {
        return subOrderStatusCode;
    }

    public void setSubOrderStatusCode(int subOrderStatusCode) {
        this.subOrderStatusCode = subOrderStatusCode;
    }
}
