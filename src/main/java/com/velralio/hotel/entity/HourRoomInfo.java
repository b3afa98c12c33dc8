package com.velralio.hotel.entity;

import java.io.Serializable;

public class HourRoomInfo implements Serializable {
    private boolean closing;
    private String earlyArriveDate;
    private String hourRoomName;
    private String jumpH5FillingUrl;
    private String lateCheckInTime;
    private String stayTime;

    public boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public String getEarlyArriveDate() {
        return earlyArriveDate;
    }

    public void setEarlyArriveDate(String earlyArriveDate) {
        this.earlyArriveDate = earlyArriveDate;
    }

    public String getHourRoomName() {
        return hourRoomName;
    }

    public void setHourRoomName(String hourRoomName) {
        this.hourRoomName = hourRoomName;
    }

    public String getJumpH5FillingUrl() {
        return jumpH5FillingUrl;
    }

    public void setJumpH5FillingUrl(String jumpH5FillingUrl) {
        this.jumpH5FillingUrl = jumpH5FillingUrl;
    }

    public String getLateCheckInTime() {
        return lateCheckInTime;
    }

    public void setLateCheckInTime(String lateCheckInTime) {
        this.lateCheckInTime = lateCheckInTime;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }
}
