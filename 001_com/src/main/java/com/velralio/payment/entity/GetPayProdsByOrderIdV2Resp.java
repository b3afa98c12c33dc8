package com.velralio.payment.entity;

/* written from its callers (payment) */
public class GetPayProdsByOrderIdV2Resp implements java.io.Serializable {
    public java.util.List paymentSortInfos;
    public double caAmount;
    public String cashierHint;
    public int defaultDisplayCount;
    public int defaultRecommendCount;
    public double orderAmount;
    public java.util.List otherPaymentSortInfos;
    public double payAmount;
    public double pointAmount;
    public String pointsInfo;
    public java.util.List recommendPaymentSortInfos;
    public int usePointsType;
}
