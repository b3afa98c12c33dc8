/*
 * Cash-back and discount amounts as BigDecimal, both null until assigned.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 返现优惠信息
 *
 */
public class RecentOrderBackOrDiscount implements Serializable {
    private static final long serialVersionUID = 1L;
    public BigDecimal BackMoney;
    public BigDecimal DiscountMoney;
}
