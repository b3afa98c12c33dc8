package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CitySearchRegionResponseData implements Serializable {
    private List<RegionResult> regionResponseData;

    public List<RegionResult> getRegionResponseData() {
        return regionResponseData;
    }

    public void setRegionResponseData(List<RegionResult> regionResponseData) {
        this.regionResponseData = regionResponseData;
    }
}
