package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class GetBankCardTypeListReq implements java.io.Serializable {
}
