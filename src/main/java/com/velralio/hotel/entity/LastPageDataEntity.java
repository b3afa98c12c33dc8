package com.velralio.hotel.entity;

import java.io.Serializable;

public class LastPageDataEntity implements Serializable {
    private String commentDes;
    private String commentScore;
    private boolean global;
    private String hotelName;
    private String pageName;
    private HotelInfoRequestParam refreshParams;

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRefreshParams(HotelInfoRequestParam refreshParams) {
        this.refreshParams = refreshParams;
    }
}
