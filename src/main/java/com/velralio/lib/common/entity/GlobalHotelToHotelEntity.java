package com.velralio.lib.common.entity;

import java.io.Serializable;
import java.util.Calendar;

public class GlobalHotelToHotelEntity implements Serializable {
    public String chinaCityName;
    public String chinaCityId;
    public Calendar checkinDate;
    public Calendar checkoutDate;
    public double latitude;
    public double longitude;
    public String address;
    public boolean isGat;
}
