package com.velralio.hotel.entity;

import java.io.Serializable;

public class NpsStatisticsInfo implements Serializable {
    public String commentContent;
    public String hotelId;
    public String identity;
    public String orderNo;
    public String ratings;
}
