package com.velralio.hotel.entity;

import java.io.Serializable;

public class SearchHistoryItem implements Serializable {
    private int id;
    private String nameCn;
    private int typeId;

    public void setId(int id) {
        this.id = id;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
