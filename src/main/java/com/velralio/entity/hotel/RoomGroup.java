package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class RoomGroup implements Serializable {
    private List<Room> products;
    private RoomGroupInfo roomInfo;

    public List<Room> getProducts() {
        return products;
    }

    public void setProducts(List<Room> products) {
        this.products = products;
    }

    public RoomGroupInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomGroupInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
