package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaSmsRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String businessType;
    public void setBusinessType(String a0) { this.businessType = a0; }
    private String memberCardType;
    public void setMemberCardType(String a0) { this.memberCardType = a0; }
    private String orderId;
    public void setOrderId(String a0) { this.orderId = a0; }
    private double totalAmt;
    public void setTotalAmt(double a0) { this.totalAmt = a0; }
    private String tradeNo;
    public void setTradeNo(String a0) { this.tradeNo = a0; }
    private String partnerType;
    private double amt;
    private int points;
    public void setPartnerType(String partnerType) { this.partnerType = partnerType; }
    public void setAmt(double amt) { this.amt = amt; }
    public void setPoints(int points) { this.points = points; }
}
