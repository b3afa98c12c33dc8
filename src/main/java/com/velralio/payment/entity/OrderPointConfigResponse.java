package com.velralio.payment.entity;

import java.math.BigDecimal;

/* written from its callers (payment) */
/** The order's points rules (getPointConfigs): limits, deduction steps, the month's use and the user's points. */
public class OrderPointConfigResponse implements java.io.Serializable {
    public Integer order_lower_limit;
    public Integer order_deduct_range;
    public Integer order_deduct_money;
    public Integer order_deduct_upper_limit;
    public Integer order_deduct_lower_limit;
    public BigDecimal deduct_amount;
    public Integer deduct_upper_limit;
    public Long point_amount;
    public Integer ratio;
}
