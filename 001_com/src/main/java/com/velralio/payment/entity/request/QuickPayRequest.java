package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class QuickPayRequest implements java.io.Serializable {
    public int business_type;
    public String ca;
    public int companyCode;
    public String fast;
    public boolean isSaveCardHistory;
    public String mileage;
    public String notify_url;
    public int order_id;
    public int payment_product_id;
    public String point;
    public double total_amt;
    public String trade_no;
}
