package com.velralio.hotel.entity;

import java.io.Serializable;

public class CheckinTable implements Serializable {
    public String checkinTime;
    public String checkOutTime;
}
