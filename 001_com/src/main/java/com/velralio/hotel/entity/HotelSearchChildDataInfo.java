package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelSearchChildDataInfo implements Serializable {
    private ArrayList<HotelSearchChildDataInfo> childDataInfos;
    private boolean leaf;
    private String name;
    private String nameEN;
    private String parentName;
    private boolean select;
    private FilterItemResult tag;

    public ArrayList<HotelSearchChildDataInfo> getChildDataInfos() {
        return childDataInfos;
    }

    public void setChildDataInfos(ArrayList<HotelSearchChildDataInfo> childDataInfos) {
        this.childDataInfos = childDataInfos;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public FilterItemResult getTag() {
        return tag;
    }

    public void setTag(FilterItemResult tag) {
        this.tag = tag;
    }
    // TODO method hasSelectedLeaf/0:  bool HotelFilterLeftAdapter.java:121
    // TODO method hasChildSelected/0:  bool HotelFilterAreaView.java:274 ##  bool HotelFilterAreaView.java:349
}
