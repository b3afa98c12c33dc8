/*
 * Holds a callback result of an error code, a message and a DeviceData payload, with fastjson
 * annotations binding each getter and setter to the JSON keys "error", "msg" and "data".
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.android.module.webapp.entity.DeviceData;

import java.io.Serializable;

public class JSCallBackResult implements Serializable {
	public JSCallBackResult() {
	}

	/**
	 * Stays 0 when parsed JSON has no "error" key, since the setter is then not called.
	 */
	private int error;
	private String msg;
	private DeviceData data;
	private static final long serialVersionUID = 1L;

	@JSONField(name = "data")
	public DeviceData getData() {
		return data;
	}

	@JSONField(name = "data")
	public void setData(DeviceData data) {
		this.data = data;
	}

	@JSONField(name = "error")
	public int getError() {
		return error;
	}

	@JSONField(name = "error")
	public void setError(int error) {
		this.error = error;
	}

	@JSONField(name = "msg")
	public String getMsg() {
		return msg;
	}

	@JSONField(name = "msg")
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
