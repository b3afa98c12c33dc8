package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelCommentDraftEntity implements Serializable {
    private String commentImgInfos;
    private HotelCommentDraftEntity.HotelComment hotelComment = new HotelComment();
    private String hotelName;
    private List<String> images;
    private Boolean isAlreadyUpload;

    public void setCommentImgInfos(String commentImgInfos) {
        this.commentImgInfos = commentImgInfos;
    }

    public HotelCommentDraftEntity.HotelComment getHotelComment() {
        return hotelComment;
    }

    public void setHotelComment(HotelCommentDraftEntity.HotelComment hotelComment) {
        this.hotelComment = hotelComment;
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
