package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetListCityAdvInfo implements Serializable {
    public GetListCityAdvInfo.ListCityAdvInfo listCityAdvInfo;

    public static class ListCityAdvInfo implements Serializable {
    }
}
