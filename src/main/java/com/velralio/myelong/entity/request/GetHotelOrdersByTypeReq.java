package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;

/**
 * 获取用户按照订单类型查询自己的酒店订单列表
 * 
 */
public class GetHotelOrdersByTypeReq extends RequestOption {
	/**
	 * 订单查询类型：type 1：入住订单；type 2：还未成交订单；type 3：全部订单；type 4:待付款（未支付）
	 * <p>
	 * 入住订单：考核为当前时间是否在订单的入住时间与离店时间的范围
	 * <p>
	 * 未成交订单：考核为当前时间是否在订单的入住时间之前
	 * <p>
	 * 全部订单：考核为type=1和type=2或则为空
	 * <p>
	 * 待支付订单：考核为会员是否在超时支付时间之前
	 */
	public int Type;
	/**
	 * 订单的支付开始时间（订单的创建时间，并不是入住时间）
	 */
	public Date StartTime;
	/**
	 * 订单的支付结束时间（订单的创建时间，并不是入住时间）
	 */
	public Date EndTime;
	/**
	 * 分页 开始索引 (从1开始)
	 */
	public int PageIndex;
	/**
	 * 分页 结束索引
	 */
	public int PageSize;

}
