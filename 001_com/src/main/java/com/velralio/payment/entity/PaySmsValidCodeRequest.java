package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PaySmsValidCodeRequest extends com.velralio.framework.netmid.request.RequestOption {
    private String business_type;
    public void setBusiness_type(String a0) { this.business_type = a0; }
    private String order_id;
    public void setOrder_id(String a0) { this.order_id = a0; }
    private String trade_no;
    public void setTrade_no(String a0) { this.trade_no = a0; }
}
