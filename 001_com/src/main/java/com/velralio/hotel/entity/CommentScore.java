package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommentScore implements Serializable {
    private boolean allFill;
    private String commentDes;
    private BigDecimal facilityScore;
    private boolean nonFill;
    private BigDecimal positionScore;
    private BigDecimal sanitationScore;
    private BigDecimal score;
    private BigDecimal serviceScore;

    public boolean isAllFill() {
        return allFill;
    }

    public void setAllFill(boolean allFill) {
        this.allFill = allFill;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public BigDecimal getFacilityScore() {
        return facilityScore;
    }

    public void setFacilityScore(BigDecimal facilityScore) {
        this.facilityScore = facilityScore;
    }

    public boolean isNonFill() {
        return nonFill;
    }

    public void setNonFill(boolean nonFill) {
        this.nonFill = nonFill;
    }

    public BigDecimal getPositionScore() {
        return positionScore;
    }

    public void setPositionScore(BigDecimal positionScore) {
        this.positionScore = positionScore;
    }

    public BigDecimal getSanitationScore() {
        return sanitationScore;
    }

    public void setSanitationScore(BigDecimal sanitationScore) {
        this.sanitationScore = sanitationScore;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public BigDecimal getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(BigDecimal serviceScore) {
        this.serviceScore = serviceScore;
    }
    // TODO method equals/1: com.velralio.hotel.entity.CommentScore bool MyElongHotelCommentFillinActivity.java:422
}
