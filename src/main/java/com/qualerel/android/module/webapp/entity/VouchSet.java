/*
 * Describes a guarantee rule for a stay: its date type, whether the first night or the full amount
 * is guaranteed, which weekdays it applies to, the room count, date range and arrival time window.
 * Fields are public and read directly; only setters exist, each with a @JSONField name equal to
 * the capitalized field name, so JSON keys such as "RoomCount" bind through them.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VouchSet implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 说明
     */
    public String Descrition;
    /**
     * 日期类型
     */
    public int DateType;
    /**
     * 1、首晚担保 2、全额担保
     */
    public int VouchMoneyType;
    /**
     * 是否都有效
     */
    public int[] IsWeekEffective;
    /**
     * 入住房间数量
     */
    public int RoomCount;
    /**
     * 入住开始时间
     */
    public String StartDate;
    /**
     * 入住结束时间
     */
    public String EndDate;
    /**
     * 担保时间起
     */
    public String ArriveStartTime;
    /**
     * 担保时间止
     */
    public String ArriveEndTime;
    /**
     * 是否有房间数量担保
     */
    public boolean IsRoomCountVouch;
    /**
     * 是否有时间担保
     */
    public boolean IsArriveTimeVouch;

    /**
     * 常量：首晚担保
     */
    public static final int VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH = 1;
    /**
     * 常量：全额担保
     */
    public static final int VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH = 2;

    /**
     * The key is spelled "Descrition" exactly; renaming the field or key breaks binding of
     * incoming data.
     */
    @JSONField(name = "Descrition")
    public void setDescrition(String descrition) {
        this.Descrition = descrition;
    }

    @JSONField(name = "DateType")
    public void setDateType(int dateType) {
        this.DateType = dateType;
    }

    /**
     * No check is made; the constants give 1 for first night and 2 for full amount, but any other
     * int is stored as is, and a missing key leaves 0.
     */
    @JSONField(name = "VouchMoneyType")
    public void setVouchMoneyType(int vouchMoneyType) {
        this.VouchMoneyType = vouchMoneyType;
    }

    /**
     * Stores the array reference passed in, so later changes by the caller show here, and null
     * stays null.
     */
    @JSONField(name = "IsWeekEffective")
    public void setIsWeekEffective(int[] isWeekEffective) {
        this.IsWeekEffective = isWeekEffective;
    }

    @JSONField(name = "RoomCount")
    public void setRoomCount(int roomCount) {
        this.RoomCount = roomCount;
    }

    @JSONField(name = "StartDate")
    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    @JSONField(name = "EndDate")
    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    @JSONField(name = "ArriveStartTime")
    public void setArriveStartTime(String arriveStartTime) {
        this.ArriveStartTime = arriveStartTime;
    }

    @JSONField(name = "ArriveEndTime")
    public void setArriveEndTime(String arriveEndTime) {
        this.ArriveEndTime = arriveEndTime;
    }

    /**
     * fastjson would derive "isRoomCountVouch" from this setter name; the annotation binds the
     * capitalized key "IsRoomCountVouch" instead.
     */
    @JSONField(name = "IsRoomCountVouch")
    public void setIsRoomCountVouch(boolean isRoomCountVouch) {
        this.IsRoomCountVouch = isRoomCountVouch;
    }

    /**
     * Same mapping as the room-count flag: binds the key "IsArriveTimeVouch"; when the key is
     * absent the field keeps false.
     */
    @JSONField(name = "IsArriveTimeVouch")
    public void setIsArriveTimeVouch(boolean isArriveTimeVouch) {
        this.IsArriveTimeVouch = isArriveTimeVouch;
    }

}
