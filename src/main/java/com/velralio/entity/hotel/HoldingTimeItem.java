/*
 * Describes one hold-time option with public fields, plus @JSONField setters that bind each
 * capitalized JSON key to its field on read. All time values stay raw Strings. Nothing parses them
 * or checks the order of the early and late arrival times.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 此对象指酒店保留时间。
 * HoldingTimeItem
 */
public class HoldingTimeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ArriveTimeEarly;
	public String ArriveTimeLate;
	/**
	 * 是否默认
	 */
	public boolean IsDefault;
	public String NoPunishmentCancelTime;
	public boolean NeedVouch;

	@JSONField(name = "ArriveTimeEarly")
	public void setArriveTimeEarly(String arriveTimeEarly) {
		this.ArriveTimeEarly = arriveTimeEarly;
	}

	@JSONField(name = "ArriveTimeLate")
	public void setArriveTimeLate(String arriveTimeLate) {
		this.ArriveTimeLate = arriveTimeLate;
	}

	@JSONField(name = "IsDefault")
	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	@JSONField(name = "NeedVouch")
	public void setNeedVouch(boolean needVouch) {
		NeedVouch = needVouch;
	}

	@JSONField(name = "NoPunishmentCancelTime")
	public void setNoPunishmentCancelTime(String noPunishmentCancelTime) {
		NoPunishmentCancelTime = noPunishmentCancelTime;
	}

	/**
	 * Declared after the setters, but bound like the other fields through the ShowTime setter
	 * below.
	 */
	public String ShowTime;

	@JSONField(name = "ShowTime")
	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}
}
