package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaPayOutRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String member_card_type;
    public void setMember_card_type(String a0) { this.member_card_type = a0; }
    private String sms_code;
    public void setSms_code(String a0) { this.sms_code = a0; }
    private String trade_no;
    public void setTrade_no(String a0) { this.trade_no = a0; }
}
