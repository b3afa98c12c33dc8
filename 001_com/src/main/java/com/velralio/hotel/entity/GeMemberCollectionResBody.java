package com.velralio.hotel.entity;

import java.io.Serializable;

public class GeMemberCollectionResBody implements Serializable {
    public String memberFavList;
    public String pageInfo;
}
