/*
 * Sends an order id and a business type code, given as a string, to ask about comment
 * participation.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 是否参与点评
 * 
 * 
 */
public class HotelCommentClickedReq extends RequestOption {

	public String orderId;
	public String businessType;// 0全部业务（只供查询）1国内酒店 2国际酒店 3度假 4钟点房
}
