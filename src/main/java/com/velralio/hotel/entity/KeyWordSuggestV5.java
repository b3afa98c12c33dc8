package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class KeyWordSuggestV5 implements Serializable {
    private int filterId;
    private int filterType;
    private int gatCity;
    private String groupName;
    private String hotelid;
    private String keywordTypeName;
    private String lat;
    private String level;
    private String lng;
    private String logo;
    public String Name;
    private int newFilterType;
    private String propertiesId;
    private String referItemList;
    private String regionId;
    private List<KeyWordSuggestV5> subKeyWordSuggest;
    private String subName;
    public String sugActInfo;
    private String thirdPartPoiId;
    public int Type;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getGatCity() {
        return gatCity;
    }

    public void setGatCity(int gatCity) {
        this.gatCity = gatCity;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHotelid() {
        return hotelid;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public String getKeywordTypeName() {
        return keywordTypeName;
    }

    public void setKeywordTypeName(String keywordTypeName) {
        this.keywordTypeName = keywordTypeName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return Name;
    }

    public int getNewFilterType() {
        return newFilterType;
    }

    public void setNewFilterType(int newFilterType) {
        this.newFilterType = newFilterType;
    }

    public String getPropertiesId() {
        return propertiesId;
    }

    public void setPropertiesId(String propertiesId) {
        this.propertiesId = propertiesId;
    }

    public String getReferItemList() {
        return referItemList;
    }

    public void setReferItemList(String referItemList) {
        this.referItemList = referItemList;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public List<KeyWordSuggestV5> getSubKeyWordSuggest() {
        return subKeyWordSuggest;
    }

    public void setSubKeyWordSuggest(List<KeyWordSuggestV5> subKeyWordSuggest) {
        this.subKeyWordSuggest = subKeyWordSuggest;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public String getThirdPartPoiId() {
        return thirdPartPoiId;
    }

    public void setThirdPartPoiId(String thirdPartPoiId) {
        this.thirdPartPoiId = thirdPartPoiId;
    }

    public int getType() {
        return Type;
    }
}
