package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class CommentScore implements Serializable {
    private String commentDes;
    private BigDecimal facilityScore;
    private BigDecimal positionScore;
    private BigDecimal sanitationScore;
    private BigDecimal score;
    private BigDecimal serviceScore;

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

    /** True when all four part scores (facility, position, sanitation, service) are given. */
    public boolean isAllFill() {
        return facilityScore != null && positionScore != null && sanitationScore != null && serviceScore != null;
    }

    /** True when none of the four part scores is given. */
    public boolean isNonFill() {
        return facilityScore == null && positionScore == null && sanitationScore == null && serviceScore == null;
    }

    /** Same four part scores (compared by value). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentScore)) {
            return false;
        }
        CommentScore other = (CommentScore) o;
        return same(facilityScore, other.facilityScore) && same(positionScore, other.positionScore)
                && same(sanitationScore, other.sanitationScore) && same(serviceScore, other.serviceScore);
    }

    private static boolean same(BigDecimal a, BigDecimal b) {
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(facilityScore == null ? null : facilityScore.stripTrailingZeros(),
                positionScore == null ? null : positionScore.stripTrailingZeros(),
                sanitationScore == null ? null : sanitationScore.stripTrailingZeros(),
                serviceScore == null ? null : serviceScore.stripTrailingZeros());
    }
}
