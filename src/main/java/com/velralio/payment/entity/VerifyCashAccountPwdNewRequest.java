package com.velralio.payment.entity;

/* written from its callers (payment) */
public class VerifyCashAccountPwdNewRequest extends com.velralio.framework.netmid.request.RequestOption {
    public String channelId;
    public String chargeToken;
    public String payPwd;
}
