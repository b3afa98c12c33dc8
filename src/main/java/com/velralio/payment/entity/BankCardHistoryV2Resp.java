package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankCardHistoryV2Resp implements java.io.Serializable {
    public java.util.List bankCardHisList;
}
