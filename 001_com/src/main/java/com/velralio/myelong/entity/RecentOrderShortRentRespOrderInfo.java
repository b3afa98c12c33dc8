package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentOrderShortRentRespOrderInfo).
 */
public class RecentOrderShortRentRespOrderInfo implements Serializable {
    public String businessTypeId;
    public String orderId;
    public String apartmentName;
    public String arriveDate;
}
