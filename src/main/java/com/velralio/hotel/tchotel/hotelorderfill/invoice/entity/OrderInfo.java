package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {
    public String checkInDate;
    public String checkOutDate;
    public String creditChannelId;
    public String hotelName;
    public int nightNum;
    public String orderId;
    public BigDecimal orderInvoiceMoney;
    public int paymentFlowType;
    public int roomNum;
}
