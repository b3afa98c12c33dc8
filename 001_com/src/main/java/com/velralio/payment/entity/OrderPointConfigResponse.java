package com.velralio.payment.entity;

/* written from its callers (payment) */
public class OrderPointConfigResponse implements java.io.Serializable {
    public double deduct_amount;
    public String deduct_upper_limit;
    public String order_deduct_lower_limit;
    public double order_deduct_money;
    public String order_deduct_range;
    public String order_deduct_upper_limit;
    public String order_lower_limit;
    public double point_amount;
    public String ratio;
}
