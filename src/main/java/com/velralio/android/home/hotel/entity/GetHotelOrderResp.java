package com.velralio.android.home.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Hotel order detail (getHotelOrder) as the today's-orders card needs it to open a payment
 * counter. Payment 1 is prepay, any other value guarantee.
 */
public class GetHotelOrderResp implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
    public long OrderNo;
    public int Payment;
    public int paymentFlowType;
    public String creditChannelId;
    public boolean isBooking;
    public String HotelName;
    public String MRoomTypeName;
    public short RoomCount;
    public String ArriveDate;
    public String LeaveDate;
    public BigDecimal payAmount;
    public String tradeNo;
    public String notifyUrl;
    public String PrepayRule;
    public String VouchRule;
    public List<String> payTypes;
    public boolean isVouchInsurance;
    public long countDown;
    public List<OrderInsurance> insuranceList;
}
