/*
 * Paged request for the member's comments, filtered by an integer comment type.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取当前会员点评列表
 * 
 */
public class GetUserCommentReq extends RequestOption {
	private static final long serialVersionUID = 1L;

	public int CommentType;
	public int PageNumber;
	public int PageSize;
}
