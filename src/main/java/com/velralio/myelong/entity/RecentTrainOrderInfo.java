package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentTrainOrderInfo).
 */
public class RecentTrainOrderInfo implements Serializable {
    public String deliveryBeginTime;
    public String deliveryEndTime;
    public String endStationName;
    public String gpayAmount;
    public String orderSource;
    public String orderStatusDescShow;
    public String startStationName;
    public String trainNo;
}
