package com.velralio.payment.entity;

/* written from its callers (payment) */
public class LoginSmsRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String idNo;
    public void setIdNo(String a0) { this.idNo = a0; }
    private String idType;
    public void setIdType(String a0) { this.idType = a0; }
    private String nameCn;
    public void setNameCn(String a0) { this.nameCn = a0; }
}
