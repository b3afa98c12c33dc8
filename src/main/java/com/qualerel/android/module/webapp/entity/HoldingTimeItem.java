/*
 * Holds one hold-time option as public fields that fastjson fills through setters annotated with
 * the capitalised JSON names. The class has setters but no getters, so code reads the public
 * fields directly.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保留时间
 */
public class HoldingTimeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 最早到店时间
	 */
	public String ArriveTimeEarly;
	/**
	 * 最晚到店时间
	 */
	public String ArriveTimeLate;
	/**
	 * 是否默认
	 */
	public boolean IsDefault;
	/**
	 * 是否需要担保
	 */
	public boolean NeedVouch;
	/**
	 * 不作处罚的订单取消时间
	 */
	public String NoPunishmentCancelTime;
	/**
	 * 展现文本
	 */
	public String ShowTime;

	/**
	 * 最早到店时间
	 */
	@JSONField(name = "ArriveTimeEarly")
	public void setArriveTimeEarly(String arriveTimeEarly) {
		ArriveTimeEarly = arriveTimeEarly;
	}

	/**
	 * 最晚到店时间
	 */
	@JSONField(name = "ArriveTimeLate")
	public void setArriveTimeLate(String arriveTimeLate) {
		ArriveTimeLate = arriveTimeLate;
	}

	/**
	 * 是否默认
	 */
	@JSONField(name = "IsDefault")
	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	/**
	 * 是否需要担保
	 */
	@JSONField(name = "NeedVouch")
	public void setNeedVouch(boolean needVouch) {
		NeedVouch = needVouch;
	}

	/**
	 * 不作处罚的订单取消时间
	 */
	@JSONField(name = "NoPunishmentCancelTime")
	public void setNoPunishmentCancelTime(String noPunishmentCancelTime) {
		NoPunishmentCancelTime = noPunishmentCancelTime;
	}

	/**
	 * 展现文本
	 */
	@JSONField(name = "ShowTime")
	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

}
