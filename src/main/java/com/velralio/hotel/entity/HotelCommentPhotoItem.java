package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class HotelCommentPhotoItem implements Serializable {
    public String commentDesc;
    public String commentRoomName;
    private String imgPath;
    private BigDecimal score;
    public String userName;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }
}
