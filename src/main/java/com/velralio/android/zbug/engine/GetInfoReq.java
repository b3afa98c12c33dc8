package com.velralio.android.zbug.engine;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Asks for the pick lists (products, projects, builds, users ...) of the logged-in session.
 */
public class GetInfoReq extends RequestOption {

	private static final long serialVersionUID = 1L;

	private String sid;

	private String client;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}
}
