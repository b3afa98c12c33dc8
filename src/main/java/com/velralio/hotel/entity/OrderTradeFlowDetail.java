package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderTradeFlowDetail implements Serializable {
    public String tradeTime;
    public String tradeDesc;
    public double amount;
}
