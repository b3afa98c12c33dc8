package com.velralio.android.zbug.engine;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Bug tracker login: account and password.
 */
public class LoginReq extends RequestOption {

	private static final long serialVersionUID = 1L;

	private String username;

	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
