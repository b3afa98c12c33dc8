/*
 * A Serializable holder for a time window: a numeric current time, start and end times kept as
 * strings, and one boolean flag. It is set and read only through plain accessors and has no
 * Parcelable form.
 */
package com.velralio.payment.entity.newpayment;

import java.io.Serializable;

public class PaymentTimeInfo implements Serializable {
	/**
	 * 当前同步时间
	 */
	private long currentTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 是否需要监控轮训
	 */
	private boolean isRecond;

	public long getCurrentTime() {
		return currentTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * The boolean field isRecond is exposed through isRecond and setRecond.
	 */
	public boolean isRecond() {
		return isRecond;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRecond(boolean isRecond) {
		this.isRecond = isRecond;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
