package com.velralio.entity.hotel;

import java.io.Serializable;

public class RoomAdditionDetails implements Serializable {
    public String Area;
    public String Bed;
    public String Breakfast;
    public String Floor;
    public String Network;
    public String Other;
    public String PersonNum;
    public String RoomType;
}
