package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCommentClickedReq implements Serializable {
    public int businessType;
    public String orderId;
}
