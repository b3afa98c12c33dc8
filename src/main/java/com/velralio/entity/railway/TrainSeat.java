/*
 * Describes one seat class of a train: its code, name, fare, remaining tickets, passenger type and
 * hotel bonus flags. Public fields are read and written directly, and clone lets a seat be copied.
 */
package com.velralio.entity.railway;

import com.velralio.entity.BaseParam;

/**
 * 火车票每个车次的座位实体
 */
public class TrainSeat extends BaseParam implements Cloneable {
    public String                code;              // 坐席类型代码

    public String                name;              // 坐席类型名称
    public int                   isDisplay;         // 是否显示
    public int                   ypCode;            // 该坐席的余票状况统计码
    /**
     * nameDetail and passengerType start with fixed defaults, so a new seat is an adult ticket of
     * passenger type "1" until changed.
     */
    public String                nameDetail = "成人票";
    public String passengerType = "1";           // 乘客类型
    public String                ypName;             // 该坐席的余票状况名称
    public String                ypMsg;             // 该坐席的余票状况统计码状态的说明
    public String                yp;               // 余票信息
    public String                price;            // 票价
    public String lowPrice;
    public int chooseFlag = 0;
    public boolean hotelBonusAvail;         // 是否可用酒店红包
    /**
     * 支持的乘客类型
     */
    public String availablePassengerTypes;
    
    /**
     * 该坐席是否支持当前选择的车票类型
     */
    public String supportTicketType;

    /**
     * @return the hotelBonusAvail
     */
    public boolean getHotelBonusAvail() {
        return hotelBonusAvail;
    }

    /**
     * @param hotelBonusAvail
     *            the hotelBonusAvail to set
     */
    public void setHotelBonusAvail(boolean hotelBonusAvail) {
        this.hotelBonusAvail = hotelBonusAvail;
    }

    /**
     * 酒店红包是否可用
     */
    public int              isHongbaoAvailable;

    /**
     * Public override that returns the superclass copy. Callers must cast the Object result to
     * TrainSeat and handle the checked exception.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public TrainSeat() {

    }
}
