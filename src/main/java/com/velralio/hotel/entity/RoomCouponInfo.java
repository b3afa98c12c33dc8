package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomCouponInfo implements Serializable {
    public Double deductionMoney;
    public String roomTicketRightId;
}
