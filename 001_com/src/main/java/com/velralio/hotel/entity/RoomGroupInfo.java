package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomGroupInfo implements Serializable {
    private List<RoomAdditionInfo> additionInfoList;
    private String areaAdvantage;
    private String coverImageUrl;
    private List<RoomGroupInfo.Image> imageList;
    private String mroomId;
    private String name;
    private List<RoomGroupInfo.NeedShowRoomInfo> needShowRoomInfos;
    private String other;
    private String roomId;
    private int roomType;
    private List<String> smallImageList;

    public List<RoomAdditionInfo> getAdditionInfoList() {
        return additionInfoList;
    }

    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.additionInfoList = additionInfoList;
    }

    public String getAreaAdvantage() {
        return areaAdvantage;
    }

    public void setAreaAdvantage(String areaAdvantage) {
        this.areaAdvantage = areaAdvantage;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<RoomGroupInfo.Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<RoomGroupInfo.Image> imageList) {
        this.imageList = imageList;
    }

    public String getMroomId() {
        return mroomId;
    }

    public void setMroomId(String mroomId) {
        this.mroomId = mroomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RoomGroupInfo.NeedShowRoomInfo> getNeedShowRoomInfos() {
        return needShowRoomInfos;
    }

    public void setNeedShowRoomInfos(List<RoomGroupInfo.NeedShowRoomInfo> needShowRoomInfos) {
        this.needShowRoomInfos = needShowRoomInfos;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public List<String> getSmallImageList() {
        return smallImageList;
    }

    public void setSmallImageList(List<String> smallImageList) {
        this.smallImageList = smallImageList;
    }
    // TODO SM getImageList: bin:EQUAL_TO:null=null HotelDetailPopPhotoActivity.java:117 ## recv:size() HotelDetailPopPhotoActivity.java:123 ## recv:get(int) HotelDetailPopPhotoActivity.java:136
    // TODO SM getName: cands:isEmpty: HotelDetailPopPhotoActivity.java:168 ## cands:setText:int|java.lang.CharSequence HotelDetailPopPhotoActivity.java:170
    // TODO SM getMroomId: cands:put:V|java.lang.Object HotelBookActivity2.java:2135

    public static class Image implements Serializable {
    }

    public static class NeedShowRoomInfo implements Serializable {
    }
}
