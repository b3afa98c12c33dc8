package com.velralio.myelong.entity;

import com.velralio.hotel.entity.HotelCommentVideoInfo;
import com.velralio.myelong.entity.request.CommentScore;

import java.io.Serializable;
import java.util.List;

public class HotelCommentDraftEntity implements Serializable {
    private String commentImgInfos;
    private HotelComment hotelComment = new HotelComment();
    private String hotelName;
    private List<String> images;
    private Boolean isAlreadyUpload;

    public String getCommentImgInfos() {
        return commentImgInfos;
    }

    public void setCommentImgInfos(String commentImgInfos) {
        this.commentImgInfos = commentImgInfos;
    }

    public HotelComment getHotelComment() {
        return hotelComment;
    }

    public void setHotelComment(HotelComment hotelComment) {
        this.hotelComment = hotelComment;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Boolean getIsAlreadyUpload() {
        return isAlreadyUpload;
    }

    public void setIsAlreadyUpload(Boolean isAlreadyUpload) {
        this.isAlreadyUpload = isAlreadyUpload;
    }

    public static class HotelComment implements Serializable {
        public CommentScore commentScore;
        public String Content;
        public String HotelId;
        public String NickName;
        public String OrderId;
        public int travelType;
        public HotelCommentVideoInfo videoInfo;
    }
}
