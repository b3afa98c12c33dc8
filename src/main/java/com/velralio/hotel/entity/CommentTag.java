package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommentTag implements Serializable {
    private int commentCount;
    private int mainId;
    private String markName;
    private String name;
    private int subId;

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
