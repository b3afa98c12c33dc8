package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * Holds commission and hongBao rates as floats behind plain accessors; both read 0 until their
 * setters run.
 */
public class Formula implements Serializable{
	private float commissionRate;
	private float hongBaoRate;

	public float getCommissionRate() {
		return commissionRate;
	}

	public float getHongBaoRate() {
		return hongBaoRate;
	}

	public void setCommissionRate(float commissionRate) {
		this.commissionRate = commissionRate;
	}

	public void setHongBaoRate(float hongBaoRate) {
		this.hongBaoRate = hongBaoRate;
	}
}
