package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelUploadImageTypeEntity implements Serializable {
    private String roomIds;
    private String typeId;
    private String typeName;
    private ArrayList<HotelUploadImageTypeEntity> types;

    public HotelUploadImageTypeEntity() {
    }
    // TODO ctor(java.lang.String;java.util.ArrayList<com.velralio.hotel.entity.HotelUploadImageTypeEntity>;java.lang.String;java.lang.String) DetailsFunctionHeaderImage.java:233 new HotelUploadImageTypeEntity("\u5ba2\u623f", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0")

    public String getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<HotelUploadImageTypeEntity> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<HotelUploadImageTypeEntity> types) {
        this.types = types;
    }
}
