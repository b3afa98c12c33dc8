/*
 * Gathers the parameters of a prepayment request: business type, device information, order amount,
 * order id and trade token. It builds on the RequestOption base with plain getters and setters.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class TtbaoPrePayRequest extends RequestOption {

    /**
     * Being a primitive, bizType stays 0 unless set, so any other business type must be set
     * explicitly.
     */
    private int bizType; // 预付接口，验账接口，泰铢宝此处值是0，机票->2

    private Device device; // "device": {"device_id":"IMEI","device_type":1}

    /**
     * A binary double, so amounts such as 0.1 are stored only approximately; it stays 0 when never
     * set.
     */
    private double orderAmount;

    private String orderId; // 订单ID

    private String tradeToken;

    public int getBizType()
    {
        return bizType;
    }

    public Device getDevice()
    {
        return device;
    }

    public double getOrderAmount()
    {
        return orderAmount;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getTradeToken()
    {
        return tradeToken;
    }

    public void setBizType(int bizType)
    {
        this.bizType = bizType;
    }

    public void setDevice(Device device)
    {
        this.device = device;
    }

    public void setOrderAmount(double orderAmount)
    {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setTradeToken(String tradeToken)
    {
        this.tradeToken = tradeToken;
    }

}
