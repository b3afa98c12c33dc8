package com.velralio.payment.entity;

/* written from its callers (payment) */
public class GetBankCardTypeListResp implements java.io.Serializable {
    public boolean IsError;
    public java.util.List<BankCardTypeInfo> bankCardTypeList;
}
