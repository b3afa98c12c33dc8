/*
 * Public-field request carrying credentials, member card number, business type and an order price
 * kept as text.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 查询提升现金返现额度
 * 
 * 
 */
public class CashAmountByBizTypeReq extends RequestOption {
	public String Pwd;
	public String AccessToken;
	public int BizType;
	public long MemberCardNo;
	public String orderPrice;
}
