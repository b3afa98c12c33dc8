/*
 * Carries a member's current level period, the previous level's experience value and order count,
 * a background image url, and two task lists for keeping and raising the level. Start and end
 * dates are stored as long values and only leave the class as strings formatted through
 * MyElongUtils.
 */
package com.velralio.myelong.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.entity.UpTaskData;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.List;

/**
 * 升级任务以及升级体验值详细信息
 */
public class MemberCenterDetailResp extends BaseResponse {

    /**
     * 升级任务背景图url
     */
    private String levelTaskBgUrl;

    /**
     * 当前会员开始时间
     */
    private long startDate;

    /**
     * 当前会员结束时间
     */
    private long endDate;

    /**
     * 上一星级体验值
     */
    private String amount;

    /**
     * 上一星级入住订单数
     */
    private String orderCount;

    /**
     * 维护星级部分详细信息
     */
    private List<UpTaskData> reTask;

    /**
     * 升级星级部分详细信息
     */
    private List<UpTaskData> upTask;

    public String getAmount()
    {
        return amount;
    }

    /**
     * Formats on every call rather than caching, so a later setEndDate shows up at once.
     */
    public String getEndDate()
    {
        return MyElongUtils.formatMillis(endDate);
    }

    /**
     * Appends the last second of the day to the formatted date, so the end date covers that whole
     * day.
     */
    public String getEndDateYYMMDDyymmss()
    {
        return MyElongUtils.formatJsonDateFromMillis(endDate) + " 23:59:59";
    }

    public String getLevelTaskBgUrl()
    {
        return levelTaskBgUrl;
    }

    public String getOrderCount()
    {
        return orderCount;
    }

    public List<UpTaskData> getReTask()
    {
        return reTask;
    }

    public String getStartDate()
    {
        return MyElongUtils.formatMillis(startDate);
    }

    /**
     * Mirrors the end variant by appending midnight, so start and end together span from the first
     * moment of the first day to the last second of the last.
     */
    public String getStartDateYYMMDDyymmss()
    {
        return MyElongUtils.formatJsonDateFromMillis(startDate) + " 00:00:00";
    }

    public List<UpTaskData> getUpTask()
    {
        return upTask;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    /**
     * Takes a long while getEndDate returns a String, so a value read back cannot be passed
     * straight to this setter; setStartDate works the same way.
     */
    public void setEndDate(long endDate)
    {
        this.endDate = endDate;
    }

    public void setLevelTaskBgUrl(String levelTaskBgUrl)
    {
        this.levelTaskBgUrl = levelTaskBgUrl;
    }

    public void setOrderCount(String orderCount)
    {
        this.orderCount = orderCount;
    }

    public void setReTask(List<UpTaskData> reTask)
    {
        this.reTask = reTask;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public void setUpTask(List<UpTaskData> upTask)
    {
        this.upTask = upTask;
    }

}
