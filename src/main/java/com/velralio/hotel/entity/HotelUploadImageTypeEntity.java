package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelUploadImageTypeEntity implements Serializable {
    private String roomIds;
    private String typeId;
    private String typeName;
    private ArrayList<HotelUploadImageTypeEntity> types;

    public HotelUploadImageTypeEntity(String typeName, ArrayList<HotelUploadImageTypeEntity> types, String typeId,
            String roomIds) {
        this.typeName = typeName;
        this.types = types;
        this.typeId = typeId;
        this.roomIds = roomIds;
    }

    public HotelUploadImageTypeEntity() {
    }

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
