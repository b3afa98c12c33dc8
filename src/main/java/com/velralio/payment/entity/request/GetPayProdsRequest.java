/*
 * Request parameters for fetching pay products for an order, combining amount, tokens, ids,
 * business, product and channel codes, language and card number.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetPayProdsRequest extends RequestOption {

	public double orderAmount;

	public String tradeToken;

	public String orderId;

	public String accessToken;

	public String proxyId;

	public int bizType;

	public int productId;

	public int channelType;

	public int language; // 0中文1英文2繁体

	public long cardNo;

}
