package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import com.velralio.hotel.activity.my_hotel.shoucang.HotelFavouriteObj;
import com.velralio.hotel.activity.my_hotel.shoucang.PageInfo;

public class GeMemberCollectionResBody implements Serializable {
    public ArrayList<HotelFavouriteObj> memberFavList;
    public PageInfo pageInfo;
}
