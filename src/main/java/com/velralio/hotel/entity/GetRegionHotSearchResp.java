package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetRegionHotSearchResp implements Serializable {
    private List<FilterItemResult> hotItems;

    public List<FilterItemResult> getHotItems() {
        return hotItems;
    }

    public void setHotItems(List<FilterItemResult> hotItems) {
        this.hotItems = hotItems;
    }
}
