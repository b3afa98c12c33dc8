/*
 * Public-field request payload for checking a card's first twelve and last four digits against a
 * card history entry. Only the history ID is numeric.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ValidCreditCardLastFourNumV2Req
		extends
			RequestOption {

	/**
	 * 卡号前十二位
	 */
	public String firstTwelveNum;

	/**
	 * 信用卡类型ID
	 */
	public String creditCardTypeId;

	/**
	 * 卡号后四位
	 */
	public String lastFourNum;

	/**
     * 历史卡ID
     */
    public int creditCardHistoryId;
	/**
	 * 业务线
	 */
	public String businessType;

	/**
	 * 卡类型
	 */
	public String cardType;
}
