/*
 * Wraps one recent order: start and creation times kept as strings, a business line code, the
 * hotel order details, a parse time as a long and a source code.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 最近订单
 */
public class RecentOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String startTime;
    public String createOrderTime;
    public int busiLine;
    public RecentHotelOrderInfo hotelOrderInfo;
    public long orderParseTime;
    //订单来源
    public int sourceFrom;
}
