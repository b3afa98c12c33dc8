/*
 * Serializable record of one cloud-delivered command: a nested ActionParam plus an app version
 * range, app name, business type and line, command type, id and order. SkinManager.updateSkin
 * saves appMinVersion and appMaxVersion as the skin's valid range and downloads using the nested
 * ActionParam. serialVersionUID is fixed at 1.
 */
package com.velralio.cloud.entity;

import java.io.Serializable;

public class CloudInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ActionParam actionParam;
	/**
	 * Kept as a dot-separated string; SkinManager.compareVersion compares it segment by segment as
	 * text, never as a number.
	 */
	private String appMaxVersion;
	private String appMinVersion;
	private String appName;
	private int bizType;
	private String busiLine;
	private int commandType;
	private int id;
	private int orderId;

	public ActionParam getActionParam() {
		return actionParam;
	}

	public String getAppMaxVersion() {
		return appMaxVersion;
	}

	public String getAppMinVersion() {
		return appMinVersion;
	}

	public String getAppName() {
		return appName;
	}

	public int getBizType() {
		return bizType;
	}

	public String getBusiLine() {
		return busiLine;
	}

	public int getCommandType() {
		return commandType;
	}

	public int getId() {
		return id;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setActionParam(ActionParam actionParam) {
		this.actionParam = actionParam;
	}

	public void setAppMaxVersion(String appMaxVersion) {
		this.appMaxVersion = appMaxVersion;
	}

	public void setAppMinVersion(String appMinVersion) {
		this.appMinVersion = appMinVersion;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setBusiLine(String busiLine) {
		this.busiLine = busiLine;
	}

	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

}
