package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelRankListInfo implements Serializable {
    private int level;
    private Integer levelId;
    private int rankListId;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public void setRankListId(int rankListId) {
        this.rankListId = rankListId;
    }
}
