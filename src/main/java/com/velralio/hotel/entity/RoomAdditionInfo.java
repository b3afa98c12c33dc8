package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomAdditionInfo implements Serializable {
    public String Content;
    public String Desp;
    private String detailContent;
    public String Key;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }
}
