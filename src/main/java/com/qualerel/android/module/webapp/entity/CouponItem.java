/*
 * Holds one coupon as public fields that fastjson reads through annotated getters, which pin each
 * JSON name to the same capitalised field name. toString() serialises the whole object, so its
 * output is the coupon as JSON.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.android.module.webapp.entity.base.BaseParam;

public class CouponItem extends BaseParam {
	public static final String TAG = "CouponItem";
	private static final long serialVersionUID = 1L;
	/**
	 * 优惠编号
	 */
	public long CouponId = 0;
	/**
	 * 优惠卷类型
	 */
	public long CouponTypeId = 0;
	/**
	 * 优惠卷序列
	 */
	public long CardNo = 0;
	/**
	 * 优惠面值
	 */
	public int CouponValue = 0;

	/**
	 * This field has no comment of its own; the getter below labels it as the coupon verification
	 * code.
	 */
	public String CouponCode;
	/**
	 * 有效期限的
	 */
	public String EffectiveDateTo;
	/**
	 * The getters label this field as the start of validity and EffectiveDateTo as its end. Both
	 * are kept as strings with no parsing.
	 */
	public String EffectiveDateFrom;
	public int Status;

	/**
	 * 优惠卷序列
	 */
	@JSONField(name = "CardNo")
	public long getCardNo() {
		return CardNo;
	}

	/**
	 * 优惠卷验证码
	 */
	@JSONField(name = "CouponCode")
	public String getCouponCode() {
		return CouponCode;
	}

	/**
	 * 优惠编号
	 */
	@JSONField(name = "CouponId")
	public long getCouponId() {
		return CouponId;
	}

	/**
	 * 优惠卷类型 编号
	 */
	@JSONField(name = "CouponTypeId")
	public long getCouponTypeId() {
		return CouponTypeId;
	}

	/**
	 * 优惠卷面额
	 */
	@JSONField(name = "CouponValue")
	public int getCouponValue() {
		return CouponValue;
	}

	/**
	 * 开始有效期
	 */
	@JSONField(name = "EffectiveDateFrom")
	public String getEffectiveDateFrom() {
		return EffectiveDateFrom;
	}

	/**
	 * 结束有效期
	 */
	@JSONField(name = "EffectiveDateTo")
	public String getEffectiveDateTo() {
		return EffectiveDateTo;
	}

	/**
	 * 优惠卷状态
	 */
	@JSONField(name = "Status")
	public int getStatus() {
		return Status;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
