package com.velralio.hotel.activity.my_hotel.shoucang;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String page;
    public String totalPage;
}
