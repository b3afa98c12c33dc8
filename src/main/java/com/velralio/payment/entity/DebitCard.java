package com.velralio.payment.entity;

/* written from its callers (payment) */
/** The third-party part of a pay request (Alipay, WeChat, QQ wallet, CMB ...): provider, amount, return page. */
public class DebitCard implements java.io.Serializable {
    public int payment_provider_id;
    public int payment_method;
    public int external_bank_id;
    public double dc_amt;
    public int dc_currency;
    public double dc_customer_service_amt;
    public String return_url;
    public String cancel_url;
    public String sms_code;
    public String subject;
    public String body;
}
