package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentFlightOrderInfo).
 */
public class RecentFlightOrderInfo implements Serializable {
    public String GpayAmount;
    public String flightCount;
    public String flightJourneys;
    public String flightOrderType;
    public String gorderId;
    public String orderSource;
    public String orderStatusDescShow;
    public String orderStatusTips;
    public String orderType;
    public String tripType;
}
