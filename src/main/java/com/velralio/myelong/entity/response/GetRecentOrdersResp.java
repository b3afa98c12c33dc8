package com.velralio.myelong.entity.response;

import com.velralio.myelong.entity.RecentOrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The recent orders answer of the mine tab's order card.
 */
public class GetRecentOrdersResp implements Serializable {
    public List<RecentOrderInfo> recentOrderInfos;
}
