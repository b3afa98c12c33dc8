package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomGroupInfo implements Serializable {
    private List<RoomAdditionInfo> additionInfoList;
    private String areaAdvantage;
    private String coverImageUrl;
    private List<String> imageList;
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

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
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

    public static class NeedShowRoomInfo implements Serializable {
    }
}
