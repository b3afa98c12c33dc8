package com.velralio.hotel.entity;

import java.io.Serializable;

public class VouchSet implements Serializable {
    public String Descrition;
    public boolean IsArriveTimeVouch;
    public boolean IsRoomCountVouch;
    public int RoomCount;
    public int VouchMoneyType;
}
