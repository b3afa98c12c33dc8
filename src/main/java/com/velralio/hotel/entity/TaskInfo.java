package com.velralio.hotel.entity;

import java.io.Serializable;

public class TaskInfo implements Serializable {
    private String abResult;
    private String amount;
    private int bagNum;
    private String day;
    private int finishTaskNum;
    private String limitTimeDesc;
    private String mark;
    private long progressCountdown;
    private String progressJump;
    private int status;
    private String title;
    private int totalTaskCount;

    public String getAbResult() {
        return abResult;
    }

    public void setAbResult(String abResult) {
        this.abResult = abResult;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFinishTaskNum() {
        return finishTaskNum;
    }

    public void setFinishTaskNum(int finishTaskNum) {
        this.finishTaskNum = finishTaskNum;
    }

    public String getLimitTimeDesc() {
        return limitTimeDesc;
    }

    public void setLimitTimeDesc(String limitTimeDesc) {
        this.limitTimeDesc = limitTimeDesc;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getProgressCountdown() {
        return progressCountdown;
    }

    public void setProgressCountdown(long progressCountdown) {
        this.progressCountdown = progressCountdown;
    }

    public String getProgressJump() {
        return progressJump;
    }

    public void setProgressJump(String progressJump) {
        this.progressJump = progressJump;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }
}
