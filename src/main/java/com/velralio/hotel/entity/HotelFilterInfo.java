package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFilterInfo implements Serializable {
    private int id;
    private String nameCn;
    public int typeId;
    private String typeNameCn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeNameCn() {
        return typeNameCn;
    }

    public void setTypeNameCn(String typeNameCn) {
        this.typeNameCn = typeNameCn;
    }
}
