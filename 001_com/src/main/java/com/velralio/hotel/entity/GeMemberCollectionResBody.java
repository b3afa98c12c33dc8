package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import com.velralio.hotel.activity.my_hotel.shoucang.HotelFavouriteObj;

public class GeMemberCollectionResBody implements Serializable {
    public ArrayList<HotelFavouriteObj> memberFavList;
    public String pageInfo;
}
