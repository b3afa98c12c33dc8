/*
 * Request options for querying a merged payment order. The caller fills member, order, sub-payment
 * and project source through the setters or the public fields.
 */
package com.dp.android.webapp.entity.pay;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 合并支付查询订单信息
 */
public class WebAppGetPayInfoReq extends RequestOption {
	public int channel;
	/**
	 * 会员id
	 */
	public String memberId;
	/**
	 * 合并订单的id
	 */
	public String orderId;
	/**
	 * 合并订单的子支付id
	 */
	public String subPayId;

	/**
	 * 项目来源
	 */
	public int projectSource;


	public String getMemberId() {
		return memberId;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getProjectSource() {
		return projectSource;
	}

	public String getSubPayId() {
		return subPayId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProjectSource(int projectSource) {
		this.projectSource = projectSource;
	}

	public void setSubPayId(String subPayId) {
		this.subPayId = subPayId;
	}

	/**
	 * Returns the fixed value 464 whatever the public channel field holds, so writing channel does
	 * not change this getter's result.
	 */
	public int getChannel() {
		return 464;
	}
}
