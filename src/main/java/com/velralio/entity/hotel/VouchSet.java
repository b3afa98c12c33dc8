/*
 * Holds the guarantee rule attached to a RoomType, filled by fastjson through the named setters.
 * RoomType reads IsRoomCountVouch, RoomCount, IsArriveTimeVouch and VouchMoneyType to decide
 * whether a booking must be guaranteed and whether the amount is the first night or the whole
 * stay. When both flags are false, RoomType treats the rule as applying to every booking. The
 * date, weekday and arrival-time fields are only stored here.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VouchSet implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 到店截止时间
	 */
	public String ArriveEndTime;
	/**
	 * 到店起始时间
	 */
	public String ArriveStartTime;
	/**
	 * 日期范围类型
	 */
	public int DateType;
	/**
	 * 描述
	 */
	public String Descrition;
	/**
	 * 截止日期
	 */
	public String EndDate;
	/**
	 * 是否按到店时间担保
	 */
	public boolean IsArriveTimeVouch;
	/**
	 * 是否按间数担保
	 */
	public boolean IsRoomCountVouch;
	/**
	 * 星期生效
	 */
	public int[] IsWeekEffective;
	/**
	 * 按几间开始担保
	 */
	public int RoomCount;
	/**
	 * 起始日期
	 */
	public String StartDate;

	/**
	 * 首晚担保
	 */
	public static final int VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH = 1;
	/**
	 * 全额担保
	 */
	public static final int VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH = 2;

	/**
	 * 担保类型
	 */
	public int VouchMoneyType;

	@JSONField(name = "ArriveEndTime")
	public void setArriveEndTime(String arriveEndTime) {
		ArriveEndTime = arriveEndTime;
	}

	@JSONField(name = "ArriveStartTime")
	public void setArriveStartTime(String arriveStartTime) {
		ArriveStartTime = arriveStartTime;
	}

	@JSONField(name = "DateType")
	public void setDateType(int dateType) {
		DateType = dateType;
	}

	/**
	 * Descrition matches the JSON key letter for letter, so renaming the key would stop the
	 * description from being filled.
	 */
	@JSONField(name = "Descrition")
	public void setDescrition(String descrition) {
		Descrition = descrition;
	}

	@JSONField(name = "EndDate")
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	@JSONField(name = "IsArriveTimeVouch")
	public void setIsArriveTimeVouch(boolean arriveTimeVouch) {
		IsArriveTimeVouch = arriveTimeVouch;
	}

	@JSONField(name = "IsRoomCountVouch")
	public void setIsRoomCountVouch(boolean roomCountVouch) {
		IsRoomCountVouch = roomCountVouch;
	}

	@JSONField(name = "IsWeekEffective")
	public void setIsWeekEffective(int[] isWeekEffective) {
		IsWeekEffective = isWeekEffective;
	}

	/**
	 * RoomType compares a booking's room count to this with >=. A value of 1 or less makes
	 * needVouch true for a single room.
	 */
	@JSONField(name = "RoomCount")
	public void setRoomCount(int roomCount) {
		RoomCount = roomCount;
	}

	@JSONField(name = "StartDate")
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	/**
	 * RoomType's unconditional and arrival-time branches act only on 1 and 2 and give 0.0
	 * otherwise. Its room-count branch treats any value other than 1 as the whole stay.
	 */
	@JSONField(name = "VouchMoneyType")
	public void setVouchMoneyType(int vouchMoneyType) {
		VouchMoneyType = vouchMoneyType;
	}
}
