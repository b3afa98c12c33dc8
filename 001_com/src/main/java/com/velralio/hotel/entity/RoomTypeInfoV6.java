package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomTypeInfoV6 implements Serializable {
    private List<RoomAdditionInfoV6> additionList;
    private String areaAdvantage;
    private int breakfastNum;
    private boolean expanded;
    private List<RoomGroupInfo.Image> imgList;
    private String mId;
    private String name;
    private String other;
    private List<RoomTypeInfoV6.Product> products;
    private int rpTotal;
    private List<HotelProductInfoV6Rp> subItems;
    private List<RoomTypeInfoV6.Tag> tags;
    private boolean visible;

    public List<RoomAdditionInfoV6> getAdditionList() {
        return additionList;
    }

    public void setAdditionList(List<RoomAdditionInfoV6> additionList) {
        this.additionList = additionList;
    }

    public String getAreaAdvantage() {
        return areaAdvantage;
    }

    public void setAreaAdvantage(String areaAdvantage) {
        this.areaAdvantage = areaAdvantage;
    }

    public int getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(int breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<RoomGroupInfo.Image> getImgList() {
        return imgList;
    }

    public void setImgList(List<RoomGroupInfo.Image> imgList) {
        this.imgList = imgList;
    }

    public String getmId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public List<RoomTypeInfoV6.Product> getProducts() {
        return products;
    }

    public void setProducts(List<RoomTypeInfoV6.Product> products) {
        this.products = products;
    }

    public void setRpTotal(int rpTotal) {
        this.rpTotal = rpTotal;
    }

    public List<HotelProductInfoV6Rp> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<HotelProductInfoV6Rp> subItems) {
        this.subItems = subItems;
    }

    public List<RoomTypeInfoV6.Tag> getTags() {
        return tags;
    }

    public void setTags(List<RoomTypeInfoV6.Tag> tags) {
        this.tags = tags;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static class Product implements Serializable {
    }

    public static class Tag implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
