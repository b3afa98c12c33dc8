package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A recent order of the mine tab's order card (RecentSceneryTicketOrderInfo).
 */
public class RecentSceneryTicketOrderInfo implements Serializable {
    public String orderSource;
    public String orderStatusActions;
    public String orderStatusDesc;
    public String playDate;
    public String sceneryName;
    public String ticketCounts;
    public String totalPrice;
}
