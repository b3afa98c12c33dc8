package com.velralio.payment.entity;

/* written from its callers (payment) */
/** The miles part of a pay request (Air China miles: count and their amount). */
public class MileagePayInfo implements java.io.Serializable {
    private int points;
    private int pointsAmt;

    public int getPoints() { return points; }
    public void setPoints(int points) { this.points = points; }
    public int getPointsAmt() { return pointsAmt; }
    public void setPointsAmt(int pointsAmt) { this.pointsAmt = pointsAmt; }
}
