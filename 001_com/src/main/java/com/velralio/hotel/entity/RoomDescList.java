package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomDescList implements Serializable {
    private List<RoomDescList.Info> infos;

    public List<RoomDescList.Info> getInfos() {
        return infos;
    }

    public void setInfos(List<RoomDescList.Info> infos) {
        this.infos = infos;
    }

    public static class Info implements Serializable {
    }
}
