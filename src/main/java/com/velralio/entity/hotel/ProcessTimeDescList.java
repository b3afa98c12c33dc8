package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class ProcessTimeDescList implements Serializable {
    private List<String> infos;
    private int position;

    public List<String> getInfos() {
        return infos;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
