package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Date;

public class CommentHotelInfo implements Serializable {
    public Date ArriveDate;
    public String businessType;
    public int ClickStatus;
    public String HotelId;
    public String HotelName;
    public boolean isAttachOrder;
    public int orderFrom;
    public String orderFromCode;
    public String OrderID;
    public String roomTypeName;
}
