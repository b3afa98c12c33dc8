/*
 * Groups a station name and its pinyin with the list of WaitRoom entries for that station, plus a
 * selection flag. The wait room list is stored and returned by reference and stays null until set.
 */
package com.velralio.myelong.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StationListDataEntity implements Serializable {

    private String pinyin;
    private String stationName;
    private List<WaitRoom> waitRoomList;

    /**
     * fastjson's serialize = false marks this flag to be skipped when the object is written as
     * JSON; it starts false.
     */
    @JSONField(serialize = false)
    private boolean isSelected;

    public StationListDataEntity() {
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getStationName() {
        return this.stationName;
    }

    public List<WaitRoom> getWaitRoomList() {
        return this.waitRoomList;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setWaitRoomList(List<WaitRoom> waitRoomList) {
        this.waitRoomList = waitRoomList;
    }
}
