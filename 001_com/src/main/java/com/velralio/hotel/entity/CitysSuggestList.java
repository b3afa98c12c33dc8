package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CitysSuggestList implements Serializable {
    private List<HotelKeyword> suggestList;

    public List<HotelKeyword> getSuggestList() {
        return suggestList;
    }

    public void setSuggestList(List<HotelKeyword> suggestList) {
        this.suggestList = suggestList;
    }
}
