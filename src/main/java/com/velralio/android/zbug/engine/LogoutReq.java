/*
 * Logout request option carrying only a public sid field, set directly.
 */
package com.velralio.android.zbug.engine;

import com.velralio.framework.netmid.request.RequestOption;

public class LogoutReq extends RequestOption {
	
	public String sid;
}
