/*
 * Response holding a list of experience-value detail entries, their total count and a debug
 * message. Each field has a plain getter and setter.
 */
package com.velralio.myelong.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.entity.ExpDetailInfoData;

import java.util.List;

/**
 * 会员获得的详情列表
 */
public class MemberCenterDetailListResp extends BaseResponse {

    /**
     * 调试信息
     */
    private String debugMessage;

    /**
     * 经验值详细信息列表
     */
    private List<ExpDetailInfoData> expDetailInfos;

    /**
     * 总数量
     */
    private int totalCount;


    public String getDebugMessage()
    {
        return debugMessage;
    }


    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this
     * response; it is null if never set.
     */
    public List<ExpDetailInfoData> getExpDetailInfos()
    {
        return expDetailInfos;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setDebugMessage(String debugMessage)
    {
        this.debugMessage = debugMessage;
    }

    public void setExpDetailInfos(List<ExpDetailInfoData> expDetailInfos)
    {
        this.expDetailInfos = expDetailInfos;
    }


    /**
     * Stored as given, with no check against the size of expDetailInfos.
     */
    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

}
