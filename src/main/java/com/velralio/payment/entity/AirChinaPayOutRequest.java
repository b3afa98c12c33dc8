package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaPayOutRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String member_card_type;
    public void setMember_card_type(String member_card_type) { this.member_card_type = member_card_type; }
    private String sms_code;
    public void setSms_code(String sms_code) { this.sms_code = sms_code; }
    private String trade_no;
    public void setTrade_no(String trade_no) { this.trade_no = trade_no; }
}
