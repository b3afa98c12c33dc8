/*
 * Carries one region suggestion as a mutable bean that fastjson fills from JSON and writes back to
 * JSON. Where an accessor has a @JSONField name, that name is the key; otherwise the key comes
 * from the accessor's own name. The nested hotel attributes stay in one RegionHotelExpress held in
 * baseAttr, and four pass-through getters read values out of it on each call.
 * getRegionShowTypeString turns the numeric show type into a Chinese label for display. The fields
 * do not depend on each other, so the setters can be called in any order.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One region suggestion. The baseAttr values are reached through getDistance, getMallName,
 * getMinPrice and getScore.
 */
public class RegionResponseData {
    private String cityId;
    private String cityName;
    private int gatCity;
    private int locationType;
    private int newFilterType;
    private String sugActInfo;
    private String composedName;
    /**
     * Integer fields read 0 when the key is absent, so 0 can't be told apart from missing.
     */
    private int filterId;
    private int filterType;
    private int hotelNum;
    private String parentId;
    private String parentNameCn;
    private String parentNameEn;
    private String regionId;
    private String regionNameCn;
    /**
     * Stays null until deserialization or setRegionResponseDataExpress supplies it, because
     * nothing in this class creates one.
     */
    private RegionHotelExpress baseAttr;
    // baseAttr -> distance
    // baseAttr -> mallName
    // baseAttr -> minPrice
    // baseAttr -> score

    private int regionShowType;
    private int regionType;
    private String sugEn;
    private int sugOrigin;

    @JSONField(name = "composedName")
    public String getComposedName() {
        return composedName;
    }

    /**
     * Returns "" only when baseAttr is missing. A baseAttr without a distance still gives null.
     * The three sibling getters behave the same way.
     */
    public String getDistance() {
        return baseAttr == null ? "" : baseAttr.getDistance();
    }

    @JSONField(name = "filterId")
    public int getFilterId() {
        return filterId;
    }

    @JSONField(name = "filterType")
    public int getFilterType() {
        return filterType;
    }

    @JSONField(name = "hotelNum")
    public int getHotelNum() {
        return hotelNum;
    }

    /**
     * Like getDistance, this getter has no setter. Serialization writes its value as a top-level
     * key next to baseAttr, but an input key of that name is not stored, so the value must arrive
     * inside baseAttr.
     */
    public String getMallName() {
        return baseAttr == null ? "" : baseAttr.getMallName();
    }

    public String getMinPrice() {
        return baseAttr == null ? "" : baseAttr.getMinPrice();
    }

    @JSONField(name = "parentId")
    public String getParentId() {
        return parentId;
    }

    @JSONField(name = "parentNameCn")
    public String getParentNameCn() {
        return parentNameCn;
    }

    @JSONField(name = "parentNameEn")
    public String getParentNameEn() {
        return parentNameEn;
    }

    @JSONField(name = "regionId")
    public String getRegionId() {
        return regionId;
    }

    @JSONField(name = "regionNameCn")
    public String getRegionNameCn() {
        return regionNameCn;
    }

    /**
     * The JSON key comes from the annotation, not the method name, so renaming this pair leaves
     * the key "baseAttr" unchanged.
     */
    @JSONField(name = "baseAttr")
    public RegionHotelExpress getRegionResponseDataExpress() {
        return baseAttr;
    }

    @JSONField(name = "regionShowType")
    public int getRegionShowType() {
        // Holds the raw code that getRegionShowTypeString maps for display. For example, 9 yields
        // 地铁站 and 3 yields 商圈.
        return regionShowType;
    }

    // 0:城市 1:行政区 2:景区 3:商圈 4:酒店 5:地点 6:医院 7:学校 8:景点 9:地铁站 10:机场/车站
    @JSONField(serialize = false)
    public String getRegionShowTypeString() {
        // serialize=false keeps this derived label out of the output. A missing regionShowType
        // reads as 0 and gives "城市", while 11 or -1 give "". A new type needs a new branch here.
        return regionShowType == 0 ? "城市"
                : regionShowType == 1 ? "行政区"
                        : regionShowType == 2 ? "景区"
                                : regionShowType == 3 ? "商圈"
                                        : regionShowType == 4 ? "酒店"
                                                : regionShowType == 5 ? "地点"
                                                        : regionShowType == 6 ? "医院"
                                                                : regionShowType == 7 ? "学校"
                                                                        : regionShowType == 8 ? "景点"
                                                                                : regionShowType == 9 ? "地铁站"
                                                                                        : regionShowType == 10 ? "机场/车站"
                                                                                                : "";
    }

    @JSONField(name = "regionType")
    public int getRegionType() {
        return regionType;
    }

    public String getScore() {
        return baseAttr == null ? "" : baseAttr.getScore();
    }

    @JSONField(name = "sugEn")
    public String getSugEn() {
        return sugEn;
    }

    @JSONField(name = "sugOrigin")
    public int getSugOrigin() {
        return sugOrigin;
    }

    /**
     * Each annotated setter repeats the key of its getter, so input and output use the same name.
     * Changing one annotation without its pair makes reading and writing use different keys.
     */
    @JSONField(name = "composedName")
    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    @JSONField(name = "filterId")
    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    @JSONField(name = "filterType")
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @JSONField(name = "hotelNum")
    public void setHotelNum(int hotelNum) {
        this.hotelNum = hotelNum;
    }

    @JSONField(name = "parentId")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JSONField(name = "parentNameCn")
    public void setParentNameCn(String parentNameCn) {
        this.parentNameCn = parentNameCn;
    }

    @JSONField(name = "parentNameEn")
    public void setParentNameEn(String parentNameEn) {
        this.parentNameEn = parentNameEn;
    }

    @JSONField(name = "regionId")
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JSONField(name = "regionNameCn")
    public void setRegionNameCn(String regionNameCn) {
        this.regionNameCn = regionNameCn;
    }

    @JSONField(name = "baseAttr")
    public void setRegionResponseDataExpress(RegionHotelExpress regionResponseDataExpress) {
        // Stores the reference as given, without a copy. The pass-through getters read through it
        // on every call, so later changes to that object show up in getDistance, getMallName,
        // getMinPrice and getScore.
        this.baseAttr = regionResponseDataExpress;
    }

    @JSONField(serialize = false)
    public void setRegionShowType(int regionShowType) {
        this.regionShowType = regionShowType;
    }

    @JSONField(name = "regionType")
    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    @JSONField(name = "sugEn")
    public void setSugEn(String sugEn) {
        this.sugEn = sugEn;
    }

    @JSONField(name = "sugOrigin")
    public void setSugOrigin(int sugOrigin) {
        this.sugOrigin = sugOrigin;
    }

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

    /** 1: a Hong Kong, Macao or Taiwan city (opened as a global hotel). */
    public int getGatCity() {
        return gatCity;
    }

    public void setGatCity(int gatCity) {
        // Accepts any int without a range check, and only the value 1 has the meaning noted on the
        // getter.
        this.gatCity = gatCity;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getNewFilterType() {
        return newFilterType;
    }

    public void setNewFilterType(int newFilterType) {
        this.newFilterType = newFilterType;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public void setSugActInfo(String sugActInfo) {
        // Stores the text as given, and nothing in this class parses or checks it.
        this.sugActInfo = sugActInfo;
    }
}
