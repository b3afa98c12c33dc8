package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCommentItem implements Serializable {
    private String commentDes;

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }
}
