/*
 * Carries the inputs of a pay-upon-arrival station query: the train number, the two station names,
 * a departure date and three int values. All of these are private behind plain getters and setters
 * with no JSON annotations, so any mapping goes by property name.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

/**
 * descrption 车站可到站请求
 * 
 */
public class PayUponArrivalRequst implements Serializable, Cloneable {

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
     * startNo and endNo default to 0 until set; nothing here checks them against each other or
     * against the station names.
     */
    private int startNo;

    private int endNo;

    /**
     * Kept as an int here, while PayUponArrivalStartEndItem stores its duration as a String.
     */
    private int duration;

    public int getDuration() {
        return duration;
    }

    public int getEndNo() {
        return endNo;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStartNo() {
        return startNo;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndNo(int endNo) {
        this.endNo = endNo;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartNo(int startNo) {
        this.startNo = startNo;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

}
