/*
 * Plain pair of a business type and an id; unlike most entities here, it is not Serializable.
 */
package com.velralio.cloud.entity;

public class UpdateClientInfo {

	private int bizType;
	private int id;

	public int getBizType() {
		return bizType;
	}

	public int getId() {
		return id;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setId(int id) {
		this.id = id;
	}

}
