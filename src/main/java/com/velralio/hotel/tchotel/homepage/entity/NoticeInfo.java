package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class NoticeInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
