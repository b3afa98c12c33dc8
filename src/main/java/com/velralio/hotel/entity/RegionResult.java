package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RegionResult implements Serializable {
    private String cityId;
    private String cityName;
    private String cityTimeZone;
    private String composedName;
    private String countryCode;
    public int filterId;
    private int filterType;
    private int gatCity;
    private RegionResult.GeoData geoData;
    private String groupName;
    private int hmt;
    private int hotelType;
    private String level;
    private int locationType;
    private String logo;
    private int newFilterType;
    private String parentId;
    private String parentNameCn;
    public String regionId;
    public String regionNameCn;
    private String regionNewId;
    private boolean regionPoiType;
    public int regionType;
    private String regionTypeName;
    private List<RegionResult> subSugList;
    public String sugActInfo;
    public int sugOrigin;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityTimeZone() {
        return cityTimeZone;
    }

    public void setCityTimeZone(String cityTimeZone) {
        this.cityTimeZone = cityTimeZone;
    }

    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getFilterId() {
        return filterId;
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

    public RegionResult.GeoData getGeoData() {
        return geoData;
    }

    public void setGeoData(RegionResult.GeoData geoData) {
        this.geoData = geoData;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHmt() {
        return hmt;
    }

    public void setHmt(int hmt) {
        this.hmt = hmt;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getNewFilterType() {
        return newFilterType;
    }

    public void setNewFilterType(int newFilterType) {
        this.newFilterType = newFilterType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentNameCn() {
        return parentNameCn;
    }

    public void setParentNameCn(String parentNameCn) {
        this.parentNameCn = parentNameCn;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionNameCn() {
        return regionNameCn;
    }

    public void setRegionNameCn(String regionNameCn) {
        this.regionNameCn = regionNameCn;
    }

    public void setRegionNewId(String regionNewId) {
        this.regionNewId = regionNewId;
    }

    public boolean isRegionPoiType() {
        return regionPoiType;
    }

    public void setRegionPoiType(boolean regionPoiType) {
        this.regionPoiType = regionPoiType;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public String getRegionTypeName() {
        return regionTypeName;
    }

    public void setRegionTypeName(String regionTypeName) {
        this.regionTypeName = regionTypeName;
    }

    public List<RegionResult> getSubSugList() {
        return subSugList;
    }

    public void setSubSugList(List<RegionResult> subSugList) {
        this.subSugList = subSugList;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

    public int getSugOrigin() {
        return sugOrigin;
    }

    public void setSugOrigin(int sugOrigin) {
        this.sugOrigin = sugOrigin;
    }

    public static class GeoData implements Serializable {
        public double lat;
        public double lng;
    }

    /**
     * The region in the shape the search pages read (type, filter and names). The replies this
     * app parses carry those fields directly, so the region itself is returned.
     */
    public RegionResult convertRegionCommonData() {
        return this;
    }

    /** The region's name followed by its parent's (city) name, joined by separator. */
    public String getRegionNameString(String separator) {
        String name = regionNameCn == null ? "" : regionNameCn;
        if (parentNameCn != null && !parentNameCn.isEmpty() && !parentNameCn.equals(name)) {
            return name + separator + parentNameCn;
        }
        return name;
    }
}
