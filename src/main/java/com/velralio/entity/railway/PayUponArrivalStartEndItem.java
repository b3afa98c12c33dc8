/*
 * Describes one start-to-end option in a pay-upon-arrival result: train, stations, date and times,
 * a seat list, duration, a transit station name and a lowest price. All fields are private and
 * bound through accessors, with each getter and setter pair sharing one @JSONField name equal to
 * the property name. Times, duration and price are kept as strings exactly as received. The class
 * implements Parcelable alongside Serializable.
 */
package com.velralio.entity.railway;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayUponArrivalStartEndItem implements Serializable, Cloneable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * 车次
     */
    private String trainNumber;

    /**
     * 始发站站名
     */
    private String startStationName;

    /**
     * 终点站站名
     */
    private String endStationName;

    /**
     * 出发日期
     */
    private String startDate;

    /**
     * 出发时间
     */
    private String startTime;

    /**
     * 到达时间
     */
    private String endTime;

    /**
     * 坐席列表
     */
    private List<TrainInfoSeat> seatList;

    /**
     * 运行时间
     */
    private String duration;
    /**
     * 中转站名
     */
    private String transitStationName;
    /**
     * 最低价格
     */
    private String lowerPrice;

    /**
     * leftStationNo is a number defaulting to 0, while leftTime beside it is text; neither is tied
     * to the station or time fields above.
     */
    private int leftStationNo;

    private String leftTime;

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, as the Parcelable
     * contract defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Text as received, unlike the int duration in PayUponArrivalRequst; no unit conversion
     * happens here.
     */
    @JSONField(name = "duration")
    public String getDuration() {
        return duration;
    }

    @JSONField(name = "endStationName")
    public String getEndStationName() {
        return endStationName;
    }

    @JSONField(name = "endTime")
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "leftStationNo")
    public int getLeftStationNo() {
        return leftStationNo;
    }

    @JSONField(name = "leftTime")
    public String getLeftTime() {
        return leftTime;
    }

    /**
     * A String, so any ordering on it is lexical: "100" sorts before "20" unless the values are
     * parsed first.
     */
    @JSONField(name = "lowerPrice")
    public String getLowerPrice() {
        return lowerPrice;
    }

    /**
     * Returns the list itself, not a copy, so changes through it alter this item; serializing the
     * item also serializes every TrainInfoSeat in it.
     */
    @JSONField(name = "seatList")
    public List<TrainInfoSeat> getSeatList() {
        return seatList;
    }

    @JSONField(name = "startDate")
    public String getStartDate() {
        return startDate;
    }

    @JSONField(name = "startStationName")
    public String getStartStationName() {
        return startStationName;
    }

    @JSONField(name = "startTime")
    public String getStartTime() {
        return startTime;
    }

    @JSONField(name = "trainNumber")
    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * Plain text, set independently of the start and end station names.
     */
    @JSONField(name = "transitStationName")
    public String getTransitStationName() {
        return transitStationName;
    }

    @JSONField(name = "duration")
    public void setDuration(String duration) {
        this.duration = duration;
    }

    @JSONField(name = "endStationName")
    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    @JSONField(name = "endTime")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @JSONField(name = "leftStationNo")
    public void setLeftStationNo(int leftStationNo) {
        this.leftStationNo = leftStationNo;
    }

    @JSONField(name = "leftTime")
    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    @JSONField(name = "lowerPrice")
    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    @JSONField(name = "seatList")
    public void setSeatList(List<TrainInfoSeat> seatList) {
        this.seatList = seatList;
    }

    @JSONField(name = "startDate")
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @JSONField(name = "startStationName")
    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    @JSONField(name = "startTime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "trainNumber")
    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    @JSONField(name = "transitStationName")
    public void setTransitStationName(String transitStationName) {
        this.transitStationName = transitStationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
