package com.velralio.payment.entity;

import java.io.Serializable;

public class Point implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 积分业务类型 1=账户积分抵扣，支付方式不允许使用积分；2=积分购 3=积分换 ;4=积分抵扣
	 */
	public int point_business_type;

	/**
	 * ** 积分抵扣使用：积分可抵扣的价格（单位分，例：100=1元) (point_order_for==4即有效）
	 * 积分购,抵扣:总积分价格（除积分兑换外..） 积分换：merchandise_price商品原始总价
	 */
	public Double point_amt;

	/**
	 * 默认0 积分购时（point_business_type==2&&
	 * point_order_for==2）:1：积分购订单格式化 2：积分购订单金额补齐，例如10000积分
	 * 兑换1100元，则订单上原先只显示1000，必须再加上100 3：积分购订单需要扣除部分积分
	 * 
	 * 积分抵扣时(point_order_for==4&&point_business_type==4)：
	 * 1：可用积分大于剩余积分，则可用积分= 剩余积分
	 */
	public int point_order_for;
}
