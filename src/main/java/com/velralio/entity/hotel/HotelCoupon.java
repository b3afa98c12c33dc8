/*
 * Carries one coupon's discount data, mixing public fields with @JSONField accessors. The setters
 * read the promotion number and type from the JSON keys Id and Type. The getters write them as
 * PromotionId and PromotionType, so input and output keys differ for these two values.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

/**
 * HotelCoupon 酒店优惠券信息
 */
public class HotelCoupon extends BaseParam{
	public static final String TAG = "HotelCoupon";
	private static final long serialVersionUID = 1L;

	/**
	 * 折扣百分比
	 */
	public double DiscountRate;
	/**
	 * 满减金额部分
	 */
	public FullCutDesc FullCutDesc;

	/**
	 * 优惠券金额
	 */
	public int TrueUpperlimit;
	/**
	 * 优惠券上限
	 */
	private int UpperLimit;

	
	/**
	 * 优惠券编号
	 */
	private long PromotionId = 0;
	/**
	 * 优惠券类型
	 */
	private int PromotionType = 0;
	/**
	 * 优惠券对应酒店产品id
	 */
	public int ProHotelProductID = 0;

	@JSONField(name = "DiscountRate")
	public double getDiscountRate() {
		return DiscountRate;
	}

	@JSONField(name = "FullCutDesc")
	public FullCutDesc getFullCutDesc() {
		return FullCutDesc;
	}

	/**
	 * ProHotelProductID has a getter but no setter; since the field is public, code assigns it
	 * directly.
	 */
	@JSONField(name = "ProHotelProductID")
	public int getProHotelProductID() {
		return ProHotelProductID;
	}

	@JSONField(name = "PromotionId")
	public long getPromotionId() {
		return PromotionId;
	}

	/**
	 * PromotionId, PromotionType and ProHotelProductID start at 0 and keep that value when the
	 * JSON omits their keys.
	 */
	@JSONField(name = "PromotionType")
	public int getPromotionType() {
		return PromotionType;
	}

	@JSONField(name = "TrueUpperlimit")
	public int getTrueUpperlimit() {
		return TrueUpperlimit;
	}

	@JSONField(name = "Upperlimit")
	public int getUpperLimit() {
		return UpperLimit;
	}

	@JSONField(name = "DiscountRate")
	public void setDiscountRate(double discountRate) {
		DiscountRate = discountRate;
	}

	@JSONField(name = "FullCutDesc")
	public void setFullCutDesc(FullCutDesc fullCutDesc) {
		FullCutDesc = fullCutDesc;
	}

	@JSONField(name = "Id")
	public void setPromotionId(long promotionId) {
		PromotionId = promotionId;
	}

	@JSONField(name = "Type")
	public void setPromotionType(int promotionType) {
		PromotionType = promotionType;
	}

	@JSONField(name = "UpperLimit")
	public void setUpperLimit(int upperLimit) {
		UpperLimit = upperLimit;
	}


	/**
	 * Serializes this object with fastjson, so the text follows the getter keys: for example,
	 * PromotionId rather than Id.
	 */
	@Override
	public String toString() {
		String jsonStr = JSON.toJSONString(this);
		return jsonStr;
	}
}
