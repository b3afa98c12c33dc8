package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankCardHistoryV2 implements java.io.Serializable {
    public String attribute;
    public String bankCardHisInfo;
}
