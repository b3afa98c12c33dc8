package com.velralio.myelong.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A recent order of the mine tab's order card (RecentOrderShortRentRespOrderInfo).
 */
public class RecentOrderShortRentRespOrderInfo implements Serializable {
    public String businessTypeId;
    public String orderId;
    public String apartmentName;
    public Date arriveDate;
    public Date leaveDate;
    public long apartmentId;
    public String commentOrderId;
    public String houseImageUrl;
    public boolean commentBttn;
}
