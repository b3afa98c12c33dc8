/*
 * Holds a full-reduction discount as four BigDecimal amounts, mapped to capitalised JSON names by
 * annotated getters and setters. The class only stores the values; it does not compute the offer
 * or relate the cut to the threshold or the limit.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 满减优惠
 */
public class FullCutDesc implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 满减门槛金额
	 */
	private BigDecimal fullAmount;
	/**
	 * 满减金额
	 */
	private BigDecimal cutAmount;
	/**
	 * 优惠额度上限
	 */
	private BigDecimal upperLimit;
	/**
	 * 优惠金额
	 */
	private BigDecimal offAmount;

	/**
	 * An explicit no-argument constructor that leaves every amount null until set.
	 */
	public FullCutDesc() {
	}

	/**
	 * 满减金额
	 */
	@JSONField(name = "CutAmount")
	public BigDecimal getCutAmount() {
		return cutAmount;
	}

	/**
	 * 满减门槛金额
	 */
	@JSONField(name = "FullAmount")
	public BigDecimal getFullAmount() {
		return fullAmount;
	}

	/**
	 * 优惠金额
	 */
	@JSONField(name = "OffAmount")
	public BigDecimal getOffAmount() {
		return offAmount;
	}

	/**
	 * 优惠额度上限
	 */
	@JSONField(name = "UpperLimit")
	public BigDecimal getUpperLimit() {
		return upperLimit;
	}

	/**
	 * 满减金额
	 */
	@JSONField(name = "CutAmount")
	public void setCutAmount(BigDecimal cutAmount) {
		this.cutAmount = cutAmount;
	}

	/**
	 * 满减门槛金额
	 */
	@JSONField(name = "FullAmount")
	public void setFullAmount(BigDecimal fullAmount) {
		this.fullAmount = fullAmount;
	}

	/**
	 * 优惠金额
	 */
	@JSONField(name = "OffAmount")
	public void setOffAmount(BigDecimal offAmount) {
		this.offAmount = offAmount;
	}

	/**
	 * 优惠额度上限
	 */
	@JSONField(name = "UpperLimit")
	public void setUpperLimit(BigDecimal upperLimit) {
		this.upperLimit = upperLimit;
	}

}
