package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionProductInfo implements Serializable {
    private SeasonCardStaticInfo seasonCardStaticInfo;

    public SeasonCardStaticInfo getSeasonCardStaticInfo() {
        return seasonCardStaticInfo;
    }

    public void setSeasonCardStaticInfo(SeasonCardStaticInfo seasonCardStaticInfo) {
        this.seasonCardStaticInfo = seasonCardStaticInfo;
    }
}
