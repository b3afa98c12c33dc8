package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomCouponInfo implements Serializable {
    public double deductionMoney;
    public String roomTicketRightId;
}
