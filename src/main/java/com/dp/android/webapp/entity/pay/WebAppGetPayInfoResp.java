/*
 * Reply to the merged payment order query. It holds the values needed to set up payment, such as
 * the token, trade number, callback address and amount, plus header and footer texts, as public
 * fields only.
 */
package com.dp.android.webapp.entity.pay;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * 合并支付查询订单信息返回
 */
public class WebAppGetPayInfoResp extends BaseResponse {
	/**轮询接口的token*/
	public String unionGuid;
	/**初始化支付的TradeNo*/
	public String tradeNo;
	/**回调地址*/
	public String notifyUrl;
	public int companyCode;
	/**需要支付的金额*/
	public double payAmount;
	public int isCombineOrder;
	public int businessType;
	public String headTitle;
	public String headSubTitle;
	public String footTitle;
	public String footDetailDesc;
	/**传递给微信支付的产品名称*/
	public String weiXinProductName;
}
