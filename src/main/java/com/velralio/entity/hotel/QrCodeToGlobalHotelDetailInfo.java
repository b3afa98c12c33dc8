package com.velralio.entity.hotel;

import java.io.Serializable;

public class QrCodeToGlobalHotelDetailInfo implements Serializable {
    public String adultNum;
    public String childrenAge;
    public String elongPid;
    public String hotelId;
    public String inDate;
    public String outDate;
    public String providerId;
    public String sourceProviderId;
}
