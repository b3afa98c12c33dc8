package com.velralio.payment.entity;

/* written from its callers (payment) */
public class VerifyCashAccountPwdNewRequest implements java.io.Serializable {
    public int channelId;
    public String chargeToken;
    public String payPwd;
}
