package com.velralio.hotel.entity;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RoomTypeInfoV6 implements Serializable, MultiItemEntity, IExpandable<HotelProductInfoV6Rp> {
    private List<RoomAdditionInfo> additionInfoList;
    private List<RoomAdditionInfoV6> additionList;
    private String areaAdvantage;
    private boolean available;
    private int breakfastNum;
    private int breType;
    private String coverImg;
    public int ecpType;
    private boolean expanded;
    private boolean hasXianGouTag;
    private String id;
    private List<String> imgList;
    public RoomTypeInfoV6.InstalmentInfo instalmentInfo;
    private String mId;
    private String minNRate;
    private String name;
    private List<String> needShowRoomInfos;
    private String operationComponents;
    private String other;
    private double priceDouble;
    private double priceToLong;
    private List<HotelProductInfoV6Rp> products;
    private String roomArea;
    private String roomDetailContent;
    private int rpTotal;
    private double subPriceToDouble;
    private double subPriceToLong;
    private List<RoomTypeInfoV6.Tag> tags;
    private boolean visible;
    private String window;

    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.additionInfoList = additionInfoList;
    }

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

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(int breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public int getBreType() {
        return breType;
    }

    public void setBreType(int breType) {
        this.breType = breType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isHasXianGouTag() {
        return hasXianGouTag;
    }

    public void setHasXianGouTag(boolean hasXianGouTag) {
        this.hasXianGouTag = hasXianGouTag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getmId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getMinNRate() {
        return minNRate;
    }

    public void setMinNRate(String minNRate) {
        this.minNRate = minNRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNeedShowRoomInfos() {
        return needShowRoomInfos;
    }

    public void setNeedShowRoomInfos(List<String> needShowRoomInfos) {
        this.needShowRoomInfos = needShowRoomInfos;
    }

    public String getOperationComponents() {
        return operationComponents;
    }

    public void setOperationComponents(String operationComponents) {
        this.operationComponents = operationComponents;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public double getPriceDouble() {
        return priceDouble;
    }

    public void setPriceDouble(double priceDouble) {
        this.priceDouble = priceDouble;
    }

    public double getPriceToLong() {
        return priceToLong;
    }

    public void setPriceToLong(double priceToLong) {
        this.priceToLong = priceToLong;
    }

    public List<HotelProductInfoV6Rp> getProducts() {
        return products;
    }

    public void setProducts(List<HotelProductInfoV6Rp> products) {
        this.products = products;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getRoomDetailContent() {
        return roomDetailContent;
    }

    public void setRoomDetailContent(String roomDetailContent) {
        this.roomDetailContent = roomDetailContent;
    }

    public int getRpTotal() {
        return rpTotal;
    }

    public void setRpTotal(int rpTotal) {
        this.rpTotal = rpTotal;
    }

    /** The rows the room type expands to: its rate plans. */
    public List<HotelProductInfoV6Rp> getSubItems() {
        return products;
    }

    public void setSubItems(List<HotelProductInfoV6Rp> subItems) {
        this.products = subItems;
    }

    public double getSubPriceToDouble() {
        return subPriceToDouble;
    }

    public void setSubPriceToDouble(double subPriceToDouble) {
        this.subPriceToDouble = subPriceToDouble;
    }

    public double getSubPriceToLong() {
        return subPriceToLong;
    }

    public void setSubPriceToLong(double subPriceToLong) {
        this.subPriceToLong = subPriceToLong;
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

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public static class InstalmentInfo implements Serializable {
        public String instalment;
        public String principal;
    }

    public static class Tag extends ProductTagInfo {
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
