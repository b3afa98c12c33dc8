package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomAdditionInfoV6 implements Serializable {
    private String content;
    private String detailContent;
    private String key;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
