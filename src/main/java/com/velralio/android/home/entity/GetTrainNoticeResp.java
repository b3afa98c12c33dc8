/*
 * Extends BaseResponse and adds a list of Notice entries.
 */
package com.velralio.android.home.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.ArrayList;

/**
 * 火车票免费通知
 */
public class GetTrainNoticeResp extends BaseResponse {

	public ArrayList<Notice> noticeList;

}
