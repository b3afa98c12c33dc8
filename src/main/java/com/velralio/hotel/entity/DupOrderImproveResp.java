package com.velralio.hotel.entity;

import java.io.Serializable;

public class DupOrderImproveResp implements Serializable {
    private boolean creditAuthorized;
    private String orderId;
    private int paymentFlowType;

    public boolean isCreditAuthorized() {
        return creditAuthorized;
    }

    public void setCreditAuthorized(boolean creditAuthorized) {
        this.creditAuthorized = creditAuthorized;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPaymentFlowType() {
        return paymentFlowType;
    }

    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }
}
