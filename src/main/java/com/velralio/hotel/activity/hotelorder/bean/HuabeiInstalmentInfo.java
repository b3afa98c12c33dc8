/*
 * Holds one Huabei instalment option as a serializable bean of public mutable fields: amounts, an
 * interest-free flag, a rate, a period count, a selection state and commissions, with no logic.
 */
package com.velralio.hotel.activity.hotelorder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 花呗分期数据
 */
public class HuabeiInstalmentInfo implements Serializable {
    /**
     * 总金额
     */
    public BigDecimal totalAmount;
    /**
     * 是否免息
     */
    public boolean isInterestFree;

    public double taxRate;
    /**
     * 选择的期数
     */
    public int instalment;

    /**
     * 是否被选择
     */
    public boolean selected;
    /**
     * 本金
     */
    public BigDecimal principal;
    /**
     * 手续费
     */
    public BigDecimal commission;
    /**
     * 花呗总手续费
     */
    public BigDecimal totalCommission;
}
