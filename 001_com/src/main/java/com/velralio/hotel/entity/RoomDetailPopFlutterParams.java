package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomDetailPopFlutterParams implements Serializable {
    public int ecpType;
    public String HotelId;
    public String ImageList;
    public String index;
    public int intervalDays;
    public String isGlobal;
    public Room room;
    public String roomAdditionInfos;
    public String roomType;
    public String roomTypeName;
    public String shareInfo;
    public String showAllPrice;
    public String srcRp;
    public String type;
}
