/*
 * Asks to remove browse history for one business line. The entries to remove are given by object
 * ids and hotel entries, or all history is cleared when clearAll is set.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.myelong.entity.others.DeleteHotelInfo;

import java.util.List;

public class DeleteMemBrowseHistoryReq extends RequestOption {
	private static final long serialVersionUID = 1L;

	/**
	 * 业务线
	 */
	public int businessLine;

	/**
	 * objectId列表(住宿业务线即表示hotelId)--即删除酒店浏览记录
	 */
	public List<String> objectIds;
	
    /**
     * 删除收藏夹酒店信息
     */
    public List<DeleteHotelInfo> hotelInfoList;
	
	/**
	 * 将此字段置为true，则会清空所有浏览记录
	 */
	public boolean clearAll;
}
