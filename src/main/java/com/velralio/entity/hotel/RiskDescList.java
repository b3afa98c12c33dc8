package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class RiskDescList implements Serializable {
    private List<String> infos;

    public List<String> getInfos() {
        return infos;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }
}
