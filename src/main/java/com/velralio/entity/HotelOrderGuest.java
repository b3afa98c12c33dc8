package com.velralio.entity;

/**
 * Holds one hotel order guest's country, name and linked order item ID, both as public fields and
 * through getters and setters that use those same fields.
 */
public class HotelOrderGuest {

	/**
	 * 入住人国籍
	 */
	public String Country;
	/**
	 * 入住人名字
	 */
	public String Name;
	/**
	 * 关联的订单ID
	 */
	public String OrderItemID;

	public String getCountry() {
		return Country;
	}

	public String getName() {
		return Name;
	}

	public String getOrderItemID() {
		return OrderItemID;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setOrderItemID(String OrderItemID) {
		this.OrderItemID = OrderItemID;
	}
}
