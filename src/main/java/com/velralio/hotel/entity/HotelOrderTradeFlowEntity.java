package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelOrderTradeFlowEntity implements Serializable {
    private List<OrderTradeFlowDetail> orderOperationInfos;

    public List<OrderTradeFlowDetail> getOrderOperationInfos() {
        return orderOperationInfos;
    }

    public void setOrderOperationInfos(List<OrderTradeFlowDetail> orderOperationInfos) {
        this.orderOperationInfos = orderOperationInfos;
    }
}
