package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentIhotelOrderInfo).
 */
public class RecentIhotelOrderInfo implements Serializable {
    public String deliveryBeginTime;
    public String deliveryEndTime;
    public String gpayAmount;
    public String hotelName;
    public String hotelNameEn;
    public String iHotelOrderStatus;
    public String orderSource;
    public String orderStatusDescShow;
    public String paymentType;
}
