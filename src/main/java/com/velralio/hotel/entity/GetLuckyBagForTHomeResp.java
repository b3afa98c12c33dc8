package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetLuckyBagForTHomeResp implements Serializable {
    private GetLuckyBagForTHomeResp.LuckyBagHead luckyBagHead;
    private List<LuckyBagList> luckyBagLists;
    private TaskInfo taskInfo;

    public GetLuckyBagForTHomeResp.LuckyBagHead getLuckyBagHead() {
        return luckyBagHead;
    }

    public void setLuckyBagHead(GetLuckyBagForTHomeResp.LuckyBagHead luckyBagHead) {
        this.luckyBagHead = luckyBagHead;
    }

    public List<LuckyBagList> getLuckyBagLists() {
        return luckyBagLists;
    }

    public void setLuckyBagLists(List<LuckyBagList> luckyBagLists) {
        this.luckyBagLists = luckyBagLists;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public static class LuckyBagHead implements Serializable {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
