package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * One step of an indemnity's handling (its name and when it was reached).
 */
public class IndemnityHandleStatus implements Serializable {
    public String handleStatus;
    public String handleTime;
    public int isCurrent;
    /** 0 not reached, 1 in progress, 2 succeeded, 3 failed. */
    public int status;

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }
}
