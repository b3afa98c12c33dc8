/*
 * A BaseResponse subtype that adds a single public memberId field.
 */
package com.dp.android.webapp.entity.user;

import com.velralio.framework.netmid.response.BaseResponse;

public class MemberResponse extends BaseResponse {

	/**
	 * 会员Id
	 */
	public String memberId;
	
}
