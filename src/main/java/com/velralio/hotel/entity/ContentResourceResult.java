package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ContentResourceResult implements Serializable {
    private List<ResourceContent> contentList;

    public List<ResourceContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<ResourceContent> contentList) {
        this.contentList = contentList;
    }
}
