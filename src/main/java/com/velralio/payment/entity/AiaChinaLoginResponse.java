package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AiaChinaLoginResponse implements java.io.Serializable {
    public int bindStatus;
    public int getBindStatus() { return bindStatus; }
    public double pointsBalance;
    public double getPointsBalance() { return pointsBalance; }
    public double pointsRate;
    public double getPointsRate() { return pointsRate; }
}
