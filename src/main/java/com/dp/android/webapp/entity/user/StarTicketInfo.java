/*
 * A BaseResponse that carries a ticket string and its expiration time as a long.
 */
package com.dp.android.webapp.entity.user;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * 明星票的会员票据
 */

public class StarTicketInfo extends BaseResponse {

	public long expirationTime;

	public String ticket;
	
}
