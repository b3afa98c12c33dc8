/*
 * Paged request, sent with access token and password, for hotels the member can comment on.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取可点评酒店列表
 * 
 * 
 */
public class GetCommentHotelInfoReq extends RequestOption {
	private static final long serialVersionUID = 1L;
	public String AccessToken;
	public String Pwd;
	public int PageIndex;
	public int PageSize;
}
