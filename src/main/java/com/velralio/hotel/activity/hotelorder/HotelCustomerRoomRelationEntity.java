/*
 * Serializable holder that pairs a list of HotelCustomerEntity guests with an int index; its
 * getters and setters only store and return the values, with no checks or copying.
 */
package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.entity.HotelCustomerEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 入住人，房间对应的entity
 */
public class HotelCustomerRoomRelationEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<HotelCustomerEntity> customerList;// 入住人列表

	private int index;// 入住人，房间索引

	public ArrayList<HotelCustomerEntity> getCustomerList() {
		return customerList;
	}

	public int getIndex() {
		return index;
	}

	public void setCustomerList(ArrayList<HotelCustomerEntity> customerList) {
		this.customerList = customerList;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
