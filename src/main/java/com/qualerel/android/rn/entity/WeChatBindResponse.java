package com.qualerel.android.rn.entity;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * Extends the base network response with one boolean status flag, false by default.
 */
public class WeChatBindResponse extends BaseResponse {
	/**
	 * 是否已经绑定微信
	 */
    public boolean weChatBindingStatus;


}
