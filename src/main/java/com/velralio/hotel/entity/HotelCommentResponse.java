package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelCommentResponse implements Serializable {
    private List<HotelCommentItem> comments;
    private boolean quietPlay;
    private int totalCount;

    public List<HotelCommentItem> getComments() {
        return comments;
    }

    public void setComments(List<HotelCommentItem> comments) {
        this.comments = comments;
    }

    public boolean isQuietPlay() {
        return quietPlay;
    }

    public void setQuietPlay(boolean quietPlay) {
        this.quietPlay = quietPlay;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
