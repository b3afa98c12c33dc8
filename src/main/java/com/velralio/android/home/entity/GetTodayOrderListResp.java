/*
 * Reply with the usual error fields and a list of RecentOrderInfo; serialVersionUID is fixed at 1.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 今日订单提醒
 */
public class GetTodayOrderListResp implements Serializable
{

    private static final long serialVersionUID = 1L;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    public List<RecentOrderInfo> recentOrderInfos;
}
