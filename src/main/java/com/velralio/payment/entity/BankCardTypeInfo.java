package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankCardTypeInfo implements java.io.Serializable {
    public int id;
    public String imgUrl;
    public String name;
}
