/*
 * Holds one waiting room's sale and opening details: identifiers, name, type, address, marketing
 * text, price, active days and business hours. Prices and times are kept as strings, so this class
 * does no formatting or arithmetic on them. StationListDataEntity carries a list of these, and
 * each entry also keeps its own station name and a selection flag.
 */
package com.velralio.myelong.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 火车站贵宾室的实体类
 */
public class WaitRoom implements Serializable {

    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int activeDays;
    private String address;
    /**
     * Opening and closing times are raw strings; nothing here parses them or checks that the end
     * comes after the start.
     */
    private String businessEndTime;
    private String businessStartTime;
    /**
     * A string rather than a number, so callers must parse it before any sum or comparison.
     */
    private String salePrice;
    private String saleStrategyIdent;
    private String stationName;
    private String vipRoomMarketText;
    private String waitRoomIdent;
    private String waitRoomName;
    private String waitRoomType;
    /**
     * fastjson's serialize = false marks this flag to be skipped when writing JSON; it defaults to
     * false.
     */
    @JSONField(serialize = false)
    private boolean isSelected;

    public WaitRoom() {
    }

    public int getActiveDays() {
        return this.activeDays;
    }

    public String getAddress() {
        return this.address;
    }

    public String getBusinessEndTime() {
        return this.businessEndTime;
    }

    public String getBusinessStartTime() {
        return this.businessStartTime;
    }

    public String getSalePrice() {
        return this.salePrice;
    }

    public String getSaleStrategyIdent() {
        return this.saleStrategyIdent;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getVipRoomMarketText() {
        return this.vipRoomMarketText;
    }

    public String getWaitRoomIdent() {
        return this.waitRoomIdent;
    }

    public String getWaitRoomName() {
        return this.waitRoomName;
    }

    public String getWaitRoomType() {
        return this.waitRoomType;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleStrategyIdent(String saleStrategyIdent) {
        this.saleStrategyIdent = saleStrategyIdent;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setVipRoomMarketText(String vipRoomMarketText) {
        this.vipRoomMarketText = vipRoomMarketText;
    }

    public void setWaitRoomIdent(String waitRoomIdent) {
        this.waitRoomIdent = waitRoomIdent;
    }

    public void setWaitRoomName(String waitRoomName) {
        this.waitRoomName = waitRoomName;
    }

    public void setWaitRoomType(String waitRoomType) {
        this.waitRoomType = waitRoomType;
    }
}
