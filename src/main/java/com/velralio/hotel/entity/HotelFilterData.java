package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFilterData implements Serializable {
    private int filterId;
    private String name;
    private int typeId;

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
