package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * Holds a full amount and a back amount as doubles behind plain accessors; both read 0.0 until
 * set.
 */
public class FullBack implements Serializable {

	private double fullAmount;
	private double backAmount;

	public double getBackAmount() {
		return backAmount;
	}

	public double getFullAmount() {
		return fullAmount;
	}

	public void setBackAmount(double backAmount) {
		this.backAmount = backAmount;
	}

	public void setFullAmount(double fullAmount) {
		this.fullAmount = fullAmount;
	}
	
	
}
