/*
 * Serializable description of one external app entry: an app identifier, a back URL, and the
 * source and label of a button. It has plain getters and setters only, and no field is checked, so
 * any of them may be null.
 */
package com.velralio.cloud.entity;

import java.io.Serializable;

public class ExternApps implements Serializable {
	private static final long serialVersionUID = 1L;
	private String app;
	private String backUrl;
	private String btnFrom;
	private String btnName;

	public String getApp() {
		return app;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getBtnFrom() {
		return btnFrom;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public void setBtnFrom(String btnFrom) {
		this.btnFrom = btnFrom;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

}
