package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelTicketInfo implements Serializable {
    public Double costPrice;
    public Integer marketPrice;
    public ArrayList<TickPassengerInfo> passengerInfoList;
    public Double payPrice;
    public String productId;
    public String productName;
    public int ticketCount;
    public int ticketType;
    public String useDate;
}
