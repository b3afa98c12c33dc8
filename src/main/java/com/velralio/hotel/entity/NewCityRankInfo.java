package com.velralio.hotel.entity;

import java.io.Serializable;

public class NewCityRankInfo implements Serializable {
    private Integer levelNewId;
    private int rankNewId;
    private String type;

    public void setLevelNewId(Integer levelNewId) {
        this.levelNewId = levelNewId;
    }

    public void setRankNewId(int rankNewId) {
        this.rankNewId = rankNewId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
