/*
 * Envelope for a login result: an int error code, a LoginData payload and a message. fastjson
 * binds these to the JSON keys error, data and msg through annotations on both getters and
 * setters.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApptojsLoginResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private int error;
	private LoginData data;
	private String msg;
	
	@JSONField(name="error")
	public int getError() {
		return error;
	}
	/**
	 * The getters and setters are interleaved, but each pair shares the same JSON name, so the
	 * order has no effect on the mapping.
	 */
	@JSONField(name="data")
	public LoginData getData() {
		return data;
	}
	@JSONField(name="error")
	public void setError(int error) {
		this.error = error;
	}
	@JSONField(name="data")
	public void setData(LoginData data) {
		this.data = data;
	}
	@JSONField(name="msg")
	public String getMsg() {
		return msg;
	}
	@JSONField(name="msg")
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
