/*
 * Serializable holder for one hotel room guarantee rule: an arrival-time window, start and end
 * dates, a room-count condition, a per-week int array and the kind of guarantee amount. fastjson
 * fills it through the annotated setters. Each setter is bound to a JSON key spelled exactly like
 * its public field, including "Descrition", so the keys stay fixed even if a setter's Java name
 * changes.
 */
package com.velralio.android.home.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VouchSet implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Expected values of VouchMoneyType; setVouchMoneyType stores any int without checking it
     * against these two.
     */
    public static final int VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH = 1;
    public static final int VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH = 2;

    public String ArriveEndTime;
    public String ArriveStartTime;
    public int DateType;
    public String Descrition;
    public String EndDate;
    public boolean IsArriveTimeVouch;
    public boolean IsRoomCountVouch;
    public int[] IsWeekEffective;
    public int RoomCount;
    public String StartDate;
    /**
     * The only field with a getter; the annotations on both the getter and the setter pin its
     * lowercase key.
     */
    public String cancelableDescription;

    // 用来区分首晚担保和全晚担保
    public int VouchMoneyType;

    /**
     * The explicit name keeps fastjson's output key identical to the input key that
     * setCancelableDescription accepts.
     */
    @JSONField(name = "cancelableDescription")
    public String getCancelableDescription() {
        return cancelableDescription;
    }

    @JSONField(name = "ArriveEndTime")
    public void setArriveEndTime(String arriveEndTime) {
        ArriveEndTime = arriveEndTime;
    }

    @JSONField(name = "ArriveStartTime")
    public void setArriveStartTime(String arriveStartTime) {
        ArriveStartTime = arriveStartTime;
    }

    @JSONField(name = "cancelableDescription")
    public void setCancelableDescription(String cancelableDescription) {
        this.cancelableDescription = cancelableDescription;
    }

    @JSONField(name = "DateType")
    public void setDateType(int dateType) {
        DateType = dateType;
    }

    @JSONField(name = "Descrition")
    public void setDescrition(String descrition) {
        Descrition = descrition;
    }

    @JSONField(name = "EndDate")
    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    @JSONField(name = "IsArriveTimeVouch")
    public void setIsArriveTimeVouch(boolean isArriveTimeVouch) {
        IsArriveTimeVouch = isArriveTimeVouch;
    }

    @JSONField(name = "IsRoomCountVouch")
    public void setIsRoomCountVouch(boolean isRoomCountVouch) {
        IsRoomCountVouch = isRoomCountVouch;
    }

    /**
     * Stores the caller's array reference as is, so later writes to that array are seen through
     * this object.
     */
    @JSONField(name = "IsWeekEffective")
    public void setIsWeekEffective(int[] isWeekEffective) {
        IsWeekEffective = isWeekEffective;
    }
    @JSONField(name = "RoomCount")
    public void setRoomCount(int roomCount) {
        RoomCount = roomCount;
    }
    @JSONField(name = "StartDate")
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    @JSONField(name = "VouchMoneyType")
    public void setVouchMoneyType(int vouchMoneyType) {
        VouchMoneyType = vouchMoneyType;
    }
}
