package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.Calendar;

public class HotelOrderSubmitParam implements Serializable {
    public Calendar ArriveDate;
    public String CancelDescription;
    public String CityName;
    public String HotelId;
    public String HotelName;
    public boolean IsPrimeRoom;
    public double Latitude;
    public Calendar LeaveDate;
    public double Longitude;
    public Integer orderEntrance;
    public int PayType;
    public Integer promotionType;
    public int RatePlanID;
    public int RoomCount;
    public Room RoomInfo;
    public String RoomTypeId;
    public String RoomTypeName;
    public double VouchMoney;

    public Calendar getArriveDate() {
        return ArriveDate;
    }

    public Calendar getLeaveDate() {
        return LeaveDate;
    }
}
