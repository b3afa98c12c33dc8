package com.velralio.payment.entity;

/* written from its callers (payment) */
public class LoginSmsRequest extends com.velralio.framework.netmid.request.RequestOption {
    public String idNo;
    public void setIdNo(String idNo) { this.idNo = idNo; }
    public String idType;
    public void setIdType(String idType) { this.idType = idType; }
    public String nameCn;
    public void setNameCn(String nameCn) { this.nameCn = nameCn; }
}
