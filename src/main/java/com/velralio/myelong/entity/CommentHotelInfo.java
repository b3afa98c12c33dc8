package com.velralio.myelong.entity;

/**
 * A hotel order that can be reviewed: the hotel's CommentHotelInfo under this module's name.
 */
public class CommentHotelInfo extends com.velralio.hotel.entity.CommentHotelInfo {
    public RecentOrderShortRentRespOrderInfo shortRentOrderInfo;
    public String sceneryName;
    public int ticketCounts;
    public String actionIcon;
}
