/*
 * Holds one train service from a timetable search: departure and arrival stations and times, run
 * length, lowest fare, remaining-ticket status, bonus rules and a list of seats. Every field is
 * public, so the few getters and setters are only optional routes to the same state, and none of
 * them validates or converts anything. Several values appear twice, once as text and once as a
 * number (times, duration, lowest price, new low price). The class never derives one form from the
 * other, so code that fills an instance must keep both forms in step.
 */
package com.velralio.entity.railway;

import com.velralio.entity.BaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车车次实体
 */
public class TrainNumber extends BaseParam {
    public String  number;        // 列车号
    public String  leftTime;      // 离开时间
    public int     leftStationNo; // 出发站
    public String  fromName;      // 出发车站名称
    public String  toName;        // 到达车站名称
    public String  toTime;        // 到达时间
    public String  duration;      // 运行时间
    public String  lowestPrice;   // 最低价格
    public String  yp;            // 余票状况
    public int     ypCode;        // 余票状况编码
    public String  ypMsg;         // 余票状态消息
    public String  fromIsFirst;             // 是否是这趟车次的始发站
    public String  toIsLast;                // 是否是这趟车次的终点站
    public String  displayLeftTickets;      // 车次的余票字段
    public String  transitStationName;      // 中转站名
    public boolean isPayUponArrivalDisplay; // 是否显示有货到付款
    public boolean hotelBonusAvail;         // 是否可用酒店红包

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

    public TrainBonus          trainBonus;          // 返红包规则
    public HotelBonus          hotelBonus;          // 列车对应酒店红包简要规则

    /**
     * Starts as an empty ArrayList, so a newly built instance can be iterated without a null
     * check; because the field is public, assigning null later removes that guarantee.
     */
    public List<TrainSeat>     seatList = new ArrayList<TrainSeat>(); // 座位列表
    /**
     * Numeric counterparts of the time, duration and price strings. An int field that is never set
     * stays 0, which cannot be told apart from a real zero.
     */
    public int                 fromTimeV;                   // 出发时间
    public int                 toTimeV;                     // 目的地时间
    public int                 durationV;                   // 时长
    public int                 lowestPriceV;                // 最低价格

    public String              fromTime;               // 出发时间的字符形式

    public String              newLowPrice;            // 新低价格
    public String              newLowPriceName;        // 新低价格对应车次或航班号
    public String              newLowPriceYp;          // 新低价格的余票信息
    /**
     * Held as a double while lowestPriceV is an int, so comparing the two needs an explicit
     * widening or rounding choice.
     */
    public double              newLowPriceV;           // 新低价格的数值形式

    /**
     * Stored as an int flag, unlike the boolean hotelBonusAvail; the class does not link the two.
     */
    public int                 isHongbaoAvailable;
    public String wrappleId;
    /**
     * 指令开关
     */
    public String modeSwitch;

    /**
     * 是否可预订
     */
    public int canBook;

    /**
     * 预订提示信息
     */
    public String bookMsg;

    /**
     * 登录提示信息
     */
    public String loginTip12306;

    /**
     * 登录提示信息
     */
    public String loginTipElong;

    /**
     * Accessors for toDate are declared before the field itself; Java allows this because the
     * order of instance members does not matter.
     */
    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /*目的地日期*/
    public String toDate;

    public int getIsHongbaoAvailable() {
        return isHongbaoAvailable;
    }

    public void setIsHongbaoAvailable(int isHongbaoAvailable) {
        this.isHongbaoAvailable = isHongbaoAvailable;
    }

    /**
     * 后台返回的酒店红包信息
     *
     * @return
     */
    public HotelBonus getHotelBonus() {
        return hotelBonus;
    }

    /**
     * 后台返回的酒店红包信息
     *
     * @param hotelBonus
     */
    public void setHotelBonus(HotelBonus hotelBonus) {
        this.hotelBonus = hotelBonus;
    }

    public String getNewLowPrice() {
        return newLowPrice;
    }

    public void setNewLowPrice(String newLowPrice) {
        this.newLowPrice = newLowPrice;
    }

    public String getNewLowPriceName() {
        return newLowPriceName;
    }

    public void setNewLowPriceName(String newLowPriceName) {
        this.newLowPriceName = newLowPriceName;
    }

    public String getNewLowPriceYp() {
        return newLowPriceYp;
    }

    public void setNewLowPriceYp(String newLowPriceYp) {
        this.newLowPriceYp = newLowPriceYp;
    }

    /**
     * @return the modeSwitch
     */
    public String getModeSwitch() {
        return modeSwitch;
    }

    /**
     * @param modeSwitch
     *            the modeSwitch to set
     */
    public void setModeSwitch(String modeSwitch) {
        this.modeSwitch = modeSwitch;
    }

    /**
     * @return the loginTip12306
     */
    public String getLoginTip12306() {
        return loginTip12306;
    }

    /**
     * @param loginTip12306 the loginTip12306 to set
     */
    public void setLoginTip12306(String loginTip12306) {
        this.loginTip12306 = loginTip12306;
    }

    /**
     * @return the loginTipElong
     */
    public String getLoginTipElong() {
        return loginTipElong;
    }

    /**
     * @param loginTipElong the loginTipElong to set
     */
    public void setLoginTipElong(String loginTipElong) {
        this.loginTipElong = loginTipElong;
    }
}
