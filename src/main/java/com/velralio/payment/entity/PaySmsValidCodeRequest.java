package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PaySmsValidCodeRequest extends com.velralio.framework.netmid.request.RequestOption {
    public String business_type;
    public void setBusiness_type(String business_type) { this.business_type = business_type; }
    public String order_id;
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String trade_no;
    public void setTrade_no(String trade_no) { this.trade_no = trade_no; }
}
