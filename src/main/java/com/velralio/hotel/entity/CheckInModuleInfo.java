package com.velralio.hotel.entity;

import java.io.Serializable;

public class CheckInModuleInfo implements Serializable {
    public String bathInfo;
    public String bedInfo;
    public String checkInNote;
    public String checkOutNote;
    public String hotelEmail;
    public String hotelPolicies;
    public String hotelPreference;
    public String orderBreakfastInfo;
    public String roomGuests;
    public String smokeInfo;
    public String windowInfo;
}
