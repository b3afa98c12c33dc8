/*
 * Keeps a task's description, finished amount and needed amount as plain strings, with no numeric
 * parsing. Any arithmetic or comparison on progress needs the caller to convert them, and every
 * field is null until its setter runs.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * 会员等级更新，会员任务信息
 */
public class UpTaskData implements Serializable {

    private String taskDescription;
    private String taskFinishStr;
    private String taskNeedStr;


    public UpTaskData() {
    }


    public String getTaskDescription() {
        return this.taskDescription;
    }

    public String getTaskFinishStr() {
        return this.taskFinishStr;
    }

    public String getTaskNeedStr() {
        return this.taskNeedStr;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskFinishStr(String taskFinishStr) {
        this.taskFinishStr = taskFinishStr;
    }

    public void setTaskNeedStr(String taskNeedStr) {
        this.taskNeedStr = taskNeedStr;
    }
}
