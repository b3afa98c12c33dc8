package com.velralio.hotel.entity;

import com.velralio.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class HotelKeyword implements Serializable {
    private String areaType;
    private boolean direct2List;
    private boolean filter;
    private int gatCity;
    private String hotelFilterFlag;
    private boolean hotelType;
    private String id;
    private IHotelSugDataTypeEntity iHotelSugDataTypeEntity;
    private String keywordTypeName;
    private double lat;
    private double lng;
    private String name;
    public int newFilterType;
    private boolean notShowInKeywordSelectView;
    // set by the server for keywords that are neither shown nor carried into the list search
    private boolean notShowNotTake2List;
    private String referItemList;
    private boolean star;
    private String sugActInfo;
    private FilterItemResult tag;
    private String thirdPartPoiId;
    private int type;

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public boolean isDirect2List() {
        return direct2List;
    }

    public void setDirect2List(boolean direct2List) {
        this.direct2List = direct2List;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setGatCity(int gatCity) {
        this.gatCity = gatCity;
    }

    public String getHotelFilterFlag() {
        return hotelFilterFlag;
    }

    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }

    /** The keyword's filter: the one the pages set as its tag. */
    public FilterItemResult getHotelFilterInfo() {
        return tag;
    }

    public void setHotelFilterInfo(FilterItemResult hotelFilterInfo) {
        this.tag = hotelFilterInfo;
    }

    public boolean isHotelType() {
        return hotelType;
    }

    public void setHotelType(boolean hotelType) {
        this.hotelType = hotelType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setiHotelSugDataTypeEntity(IHotelSugDataTypeEntity iHotelSugDataTypeEntity) {
        this.iHotelSugDataTypeEntity = iHotelSugDataTypeEntity;
    }

    public String getKeywordTypeName() {
        return keywordTypeName;
    }

    public void setKeywordTypeName(String keywordTypeName) {
        this.keywordTypeName = keywordTypeName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFilterType(int newFilterType) {
        this.newFilterType = newFilterType;
    }

    public boolean isNotShowInKeywordSelectView() {
        return notShowInKeywordSelectView;
    }

    public void setNotShowInKeywordSelectView(boolean notShowInKeywordSelectView) {
        this.notShowInKeywordSelectView = notShowInKeywordSelectView;
    }

    public String getReferItemList() {
        return referItemList;
    }

    public void setReferItemList(String referItemList) {
        this.referItemList = referItemList;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

    /** The filter as JSON: the pages read it back with JSON.parseObject(getTag().toString(), FilterItemResult.class). */
    public Object getTag() {
        return tag == null ? null : JSON.toJSON(tag);
    }

    public void setTag(FilterItemResult tag) {
        this.tag = tag;
    }

    public void setThirdPartPoiId(String thirdPartPoiId) {
        this.thirdPartPoiId = thirdPartPoiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Empties the keyword, as when the city changes. */
    public void clear() {
        id = null;
        name = "";
        type = 0;
        tag = null;
        sugActInfo = null;
        hotelFilterFlag = null;
        referItemList = null;
        thirdPartPoiId = null;
        areaType = null;
        keywordTypeName = null;
        lat = 0;
        lng = 0;
        filter = false;
        star = false;
        hotelType = false;
        direct2List = false;
        notShowInKeywordSelectView = false;
        notShowNotTake2List = false;
    }

    /** True when the keyword's filter is a place: an area, district, business area or POI. */
    public boolean hasAreaFilterTag() {
        FilterItemResult info = tag;
        if (info == null) {
            return false;
        }
        int typeId = info.getTypeId();
        return typeId == FilterItemResult.FILER_AREA || typeId == FilterItemResult.FILTER_TYPE_DISTRICT
                || typeId == FilterItemResult.FILTER_TYPE_TRADE || typeId == FilterItemResult.FILTER_TYPE_POI;
    }


    public boolean notShowNotTake2List() {
        return notShowNotTake2List;
    }

    public void setNotShowNotTake2List(boolean notShowNotTake2List) {
        this.notShowNotTake2List = notShowNotTake2List;
    }
}
