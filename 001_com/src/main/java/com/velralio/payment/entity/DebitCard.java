package com.velralio.payment.entity;

/* written from its callers (payment) */
public class DebitCard implements java.io.Serializable {
    public String body;
    public boolean cancel_url;
    public double dc_amt;
    public String dc_currency;
    public double dc_customer_service_amt;
    public int external_bank_id;
    public String payment_method;
    public int payment_provider_id;
    public String return_url;
    public int sms_code;
    public String subject;
}
