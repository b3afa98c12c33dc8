package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AiaChinaLoginResponse implements java.io.Serializable {
    private int bindStatus;
    public int getBindStatus() { return bindStatus; }
    private double pointsBalance;
    public double getPointsBalance() { return pointsBalance; }
    private double pointsRate;
    public double getPointsRate() { return pointsRate; }
}
