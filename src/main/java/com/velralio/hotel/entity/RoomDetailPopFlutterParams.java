package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomDetailPopFlutterParams implements Serializable {
    public int ecpType;
    public String HotelId;
    public List<String> ImageList;
    public String index;
    public int intervalDays;
    public String isGlobal;
    public Room room;
    public List<RoomAdditionInfo> roomAdditionInfos;
    public String roomType;
    public String roomTypeName;
    public String shareInfo;
    public String showAllPrice;
    public Room srcRp;
    public String type;
}
