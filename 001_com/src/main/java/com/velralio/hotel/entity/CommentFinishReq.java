package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommentFinishReq implements Serializable {
    public String activities;
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
