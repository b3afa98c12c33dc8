package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCommentVideoInfo implements Serializable {
    public String imageUrl;
    public String videoUrl;
}
