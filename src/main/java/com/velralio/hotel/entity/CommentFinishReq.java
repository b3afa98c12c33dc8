package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class CommentFinishReq extends RequestOption {
    public List<CommentActivity> activities;
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
