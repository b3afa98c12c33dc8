/*
 * Holds one coupon in public fields, with annotated getters that fix its capitalized JSON keys.
 * There are no setters, so values are assigned through the fields directly. toString renders the
 * whole object as JSON.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

public class CouponItem extends BaseParam {
	public static final String TAG = "CouponItem";
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric ids and the value start at 0, so an unset coupon reads as zero rather than absent.
	 */
	public long CardNo = 0;
	public String CouponCode;
	public long CouponId = 0;
	public long CouponTypeId = 0;
	public int CouponValue = 0;
	public String EffectiveDateFrom;
	public String EffectiveDateTo;
	public int Status;

	@JSONField(name = "CardNo")
	public long getCardNo() {
		return CardNo;
	}

	@JSONField(name = "CouponCode")
	public String getCouponCode() {
		return CouponCode;
	}

	@JSONField(name = "CouponId")
	public long getCouponId() {
		return CouponId;
	}

	@JSONField(name = "CouponTypeId")
	public long getCouponTypeId() {
		return CouponTypeId;
	}

	@JSONField(name = "CouponValue")
	public int getCouponValue() {
		return CouponValue;
	}

	@JSONField(name = "EffectiveDateFrom")
	public String getEffectiveDateFrom() {
		return EffectiveDateFrom;
	}

	@JSONField(name = "EffectiveDateTo")
	public String getEffectiveDateTo() {
		return EffectiveDateTo;
	}

	@JSONField(name = "Status")
	public int getStatus() {
		return Status;
	}

	/**
	 * Serializes through fastjson on every call, so logging the object shows its JSON form, for
	 * example "CouponValue":0 when the value was never assigned.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
