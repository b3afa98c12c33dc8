/*
 * Describes one train leg by its train number, its start and end station names and an integer
 * order type, through plain getters and setters. The strings start null and orderType starts at 0
 * until they are set.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

public class TrainTransitDetail implements Serializable {

    private String endStationName;
    private int orderType;
    private String startStationName;
    private String trainNo;

    public TrainTransitDetail() {
    }

    public String getEndStationName() {
        return this.endStationName;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public String getStartStationName() {
        return this.startStationName;
    }

    public String getTrainNo() {
        return this.trainNo;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }
}
