package com.velralio.payment.entity;

/* written from its callers (payment) */
public class Bankcard implements java.io.Serializable {
    private String bankcardHolder;
    public String getBankcardHolder() { return bankcardHolder; }
    private String bankcardNo;
    public String getBankcardNo() { return bankcardNo; }
    private int bankcardType;
    public int getBankcardType() { return bankcardType; }
    private int cardCategoryId;
    public int getCardCategoryId() { return cardCategoryId; }
    private int cardHistoryId;
    public int getCardHistoryId() { return cardHistoryId; }
    private String mobile;
    public String getMobile() { return mobile; }
    private String validResult;
    public String getValidResult() { return validResult; }
}
