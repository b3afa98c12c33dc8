package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentBusOrderInfo).
 */
public class RecentBusOrderInfo implements Serializable {
    public String busNo;
    public String busType;
    public String deliveryBeginTime;
    public String destCityName;
    public String gpayAmount;
    public String orderSource;
    public String orderStatusDescShow;
    public String startCityName;
    public String startStationName;
}
