package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class AdditionProductGather implements Serializable {
    private List<SeasonCard> seasonCardList;

    public List<SeasonCard> getSeasonCardList() {
        return seasonCardList;
    }

    public void setSeasonCardList(List<SeasonCard> seasonCardList) {
        this.seasonCardList = seasonCardList;
    }
}
