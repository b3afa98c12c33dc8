package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * The recent orders answer of the mine tab's order card.
 */
public class GetRecentOrdersResp implements Serializable {
    public String recentOrderInfos;
}
