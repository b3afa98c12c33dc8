package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/* written from its callers (payment) */
/** Asks for a train order's amount and trade token (getOrderAmount). */
public class TrainTokenReq extends RequestOption {
    private String orderId;
    private String bizType;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
}
