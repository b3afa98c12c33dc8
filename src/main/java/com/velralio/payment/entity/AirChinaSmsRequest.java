package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaSmsRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String businessType;
    public void setBusinessType(String businessType) { this.businessType = businessType; }
    private String memberCardType;
    public void setMemberCardType(String memberCardType) { this.memberCardType = memberCardType; }
    private String orderId;
    public void setOrderId(String orderId) { this.orderId = orderId; }
    private double totalAmt;
    public void setTotalAmt(double totalAmt) { this.totalAmt = totalAmt; }
    private String tradeNo;
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    private String partnerType;
    private double amt;
    private int points;
    public void setPartnerType(String partnerType) { this.partnerType = partnerType; }
    public void setAmt(double amt) { this.amt = amt; }
    public void setPoints(int points) { this.points = points; }
}
