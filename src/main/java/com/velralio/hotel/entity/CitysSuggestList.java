package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CitysSuggestList implements Serializable {
    // stored as JSON under "SuggestList", the key the history is read back by
    private List<HotelKeyword> SuggestList;

    public List<HotelKeyword> getSuggestList() {
        return SuggestList;
    }

    public void setSuggestList(List<HotelKeyword> suggestList) {
        this.SuggestList = suggestList;
    }
}
