package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RiskDescList implements Serializable {
    private List<RiskDescList.Info> infos;

    public List<RiskDescList.Info> getInfos() {
        return infos;
    }

    public void setInfos(List<RiskDescList.Info> infos) {
        this.infos = infos;
    }

    public static class Info implements Serializable {
    }
}
