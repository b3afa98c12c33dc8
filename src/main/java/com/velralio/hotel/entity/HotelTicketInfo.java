package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelTicketInfo implements Serializable {
    public double costPrice;
    public int marketPrice;
    public ArrayList<TickPassengerInfo> passengerInfoList;
    public double payPrice;
    public String productId;
    public String productName;
    public int ticketCount;
    public String ticketType;
    public String useDate;
}
