package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CityWhiteListEntity implements Serializable {
    private boolean mergeSwitch;
    private List<String> regionList;

    public boolean isMergeSwitch() {
        return mergeSwitch;
    }

    public void setMergeSwitch(boolean mergeSwitch) {
        this.mergeSwitch = mergeSwitch;
    }

    public List<String> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<String> regionList) {
        this.regionList = regionList;
    }
}
