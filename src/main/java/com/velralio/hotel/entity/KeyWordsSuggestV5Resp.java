package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class KeyWordsSuggestV5Resp implements Serializable {
    private List<RegionResult> regionSuggestList;
    private String sugActInfo;
    private List<KeyWordSuggestV5> suggestList;
    private List<RegionResult> swiftCityInfo;

    public List<RegionResult> getRegionSuggestList() {
        return regionSuggestList;
    }

    public void setRegionSuggestList(List<RegionResult> regionSuggestList) {
        this.regionSuggestList = regionSuggestList;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

    public List<KeyWordSuggestV5> getSuggestList() {
        return suggestList;
    }

    public void setSuggestList(List<KeyWordSuggestV5> suggestList) {
        this.suggestList = suggestList;
    }

    public List<RegionResult> getSwiftCityInfo() {
        return swiftCityInfo;
    }

    public void setSwiftCityInfo(List<RegionResult> swiftCityInfo) {
        this.swiftCityInfo = swiftCityInfo;
    }
}
