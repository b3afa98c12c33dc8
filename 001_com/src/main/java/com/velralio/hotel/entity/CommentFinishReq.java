package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class CommentFinishReq extends RequestOption {
    public String activities;
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
