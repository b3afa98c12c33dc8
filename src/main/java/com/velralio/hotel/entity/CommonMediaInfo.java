package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommonMediaInfo implements Serializable {
    public String imgForShow;
    public int type;
    public HotelCommentVideoInfo videoInfo;
}
