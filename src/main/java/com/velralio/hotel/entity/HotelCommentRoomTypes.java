package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelCommentRoomTypes implements Serializable {
    private CommentScore commentScore;
    private List<HotelRoomType> roomTypes;

    public CommentScore getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(CommentScore commentScore) {
        this.commentScore = commentScore;
    }

    public List<HotelRoomType> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<HotelRoomType> roomTypes) {
        this.roomTypes = roomTypes;
    }
}
