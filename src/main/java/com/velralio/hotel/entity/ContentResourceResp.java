package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ContentResourceResp implements Serializable {
    public List<ContentResourceResp.Content> contentList;
    private boolean isError;

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public static class Content implements Serializable {
        public String content;
    }
}
