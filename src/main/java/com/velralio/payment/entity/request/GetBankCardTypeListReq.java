package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class GetBankCardTypeListReq extends com.velralio.framework.netmid.request.RequestOption {
}
