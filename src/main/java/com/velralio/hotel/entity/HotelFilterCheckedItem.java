package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFilterCheckedItem implements Serializable {
    private int filterId;
    private boolean support;
    private int typeId;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
