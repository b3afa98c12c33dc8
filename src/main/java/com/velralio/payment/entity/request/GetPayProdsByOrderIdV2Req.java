package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.math.BigDecimal;

public class GetPayProdsByOrderIdV2Req extends RequestOption {
    /**
     * OrderNo
     */
    public String orderId;
    /**
     * OrderAmount
     */
    public BigDecimal orderAmount;
    /**
     * OrderType
     */
    public int orderType = 0;
    /**
     * These ints read 0 when not set. orderAmount is a BigDecimal and stays null until assigned.
     */
    public int bizType;
    public int language;
    public int channelType;
    public String proxyId;
    public String tradeToken;
}
