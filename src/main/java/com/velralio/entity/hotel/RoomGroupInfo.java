package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class RoomGroupInfo implements Serializable {
    private List<RoomAdditionInfo> additionInfoList;

    public List<RoomAdditionInfo> getAdditionInfoList() {
        return additionInfoList;
    }

    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.additionInfoList = additionInfoList;
    }
}
