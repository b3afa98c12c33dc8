package com.velralio.android.home.entity.req;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * getHotelOrder: the order to read.
 */
public class ReqHotelOrderDetail extends RequestOption {

    public long orderNo;
}
