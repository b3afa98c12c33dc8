package com.velralio.entity.hotel;

import java.io.Serializable;

public class HotelFilterInfo implements Serializable {
    public boolean hasSubNode;
    public int hotelNum;
    public String hotelPricePair;
    public String id;
    public String idCityV4;
    public String idV4;
    public String introduce;
    public String nameCn;
    public String nameEN;
    public String nameExtCn;
    public String nameExtEn;
    private String paramId;
    public String parentTypeName;
    public String poiInfo;
    public String regionInfo;
    private boolean selectMode;
    public int showPosition;
    public String typeId;
    public String typeNameCn;
    public String typeNameEn;
    private String uniqueID;
    public String userDistribution;

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
