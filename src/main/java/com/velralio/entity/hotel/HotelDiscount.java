/*
 * Carries one discount's data: a rate, a maximum discount, an amount and promotion identifiers,
 * all bound through @JSONField accessors. The setters read the promotion number and type from the
 * keys Id and Type, while the getters write them as PromotionId and PromotionType. Every other key
 * is the same in both directions, and toString returns the fastjson form of the object.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

/**
 * HotelDiscount 酒店折扣信息
 */
public class HotelDiscount extends BaseParam {
	public static final String TAG = "HotelDiscount";
	private static final long serialVersionUID = 1L;

	/**
	 * 折扣百分比
	 */
	public double DiscountRate;
	/**
	 * 优惠券金额
	 */
	public int TrueUpperlimit;

	/**
	 * 优惠券上限
	 */
	public double MaxDiscount;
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

	/**
	 * MaxDiscount is a double, so fractional caps survive parsing.
	 */
	@JSONField(name = "MaxDiscount")
	public double getMaxDiscount() {
		return MaxDiscount;
	}

	@JSONField(name = "ProHotelProductID")
	public int getProHotelProductID() {
		return ProHotelProductID;
	}

	@JSONField(name = "PromotionId")
	public long getPromotionId() {
		return PromotionId;
	}

	@JSONField(name = "PromotionType")
	public int getPromotionType() {
		return PromotionType;
	}

	@JSONField(name = "TrueUpperlimit")
	public int getTrueUpperlimit() {
		return TrueUpperlimit;
	}

	@JSONField(name = "DiscountRate")
	public void setDiscountRate(double discountRate) {
		DiscountRate = discountRate;
	}

	@JSONField(name = "MaxDiscount")
	public void setMaxDiscount(double maxDiscount) {
		MaxDiscount = maxDiscount;
	}

	@JSONField(name = "ProHotelProductID")
	public void setProHotelProductID(int proHotelProductID) {
		ProHotelProductID = proHotelProductID;
	}

	/**
	 * PromotionId and PromotionType start at 0, and that value stays if Id or Type is missing from
	 * the JSON.
	 */
	@JSONField(name = "Id")
	public void setPromotionId(long promotionId) {
		PromotionId = promotionId;
	}

	@JSONField(name = "Type")
	public void setPromotionType(int promotionType) {
		PromotionType = promotionType;
	}

	/**
	 * TrueUpperlimit is public and also has this setter, so code can assign it either way.
	 */
	@JSONField(name = "TrueUpperlimit")
	public void setTrueUpperlimit(int trueUpperlimit) {
		TrueUpperlimit = trueUpperlimit;
	}

	@Override
	public String toString() {
		String jsonStr = JSON.toJSONString(this);
		return jsonStr;
	}
}
