package com.velralio.hotel.entity;

import java.io.Serializable;

public class LuckyBagList implements Serializable {
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
