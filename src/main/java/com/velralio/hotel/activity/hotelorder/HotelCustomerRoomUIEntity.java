/*
 * Serializable record of the views that make up one room block on screen: the room's own view, its
 * number container, the container that holds guest-name rows and the button that opens the guest
 * chooser. It also keeps one HotelCustomerNameUIEntity per guest row already added, plus the room
 * and in-room guest indexes, all read and written through plain getters and setters.
 */
package com.velralio.hotel.activity.hotelorder;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 入住人，房间对应的UIEntity，一个HotelCustomerRoomUIEntity对应界面上展现的一个房间
 */
public class HotelCustomerRoomUIEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private View roomView; // 对应adapter中房间的大view
	private int roomIndex; // 房间索引
	private LinearLayout roomIndexContainer; // 房间view中，房间编号的view

	private LinearLayout nameContainer; // 房间view中，添加入住人的容器
	private LinearLayout selectButton; // 选择入住人，直接弹出dialog的button

	/**
	 * Starts as an empty list, so getCustomerNames never returns null unless setCustomerNames was
	 * given null.
	 */
	private List<HotelCustomerNameUIEntity> customerNames = new ArrayList<HotelCustomerNameUIEntity>(); // 房间中添加入住人时的界面元素
	private int roomPersonIndex;// 房间内入住人索引
	

	public List<HotelCustomerNameUIEntity> getCustomerNames() {
		return customerNames;
	}

	public LinearLayout getNameContainer() {
		return nameContainer;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public LinearLayout getRoomIndexContainer() {
		return roomIndexContainer;
	}

	public int getRoomPersonIndex() {
		return roomPersonIndex;
	}

	public View getRoomView() {
		return roomView;
	}

	public LinearLayout getSelectButton() {
		return selectButton;
	}

	public void setCustomerNames(List<HotelCustomerNameUIEntity> customerNames) {
		this.customerNames = customerNames;
	}

	public void setNameContainer(LinearLayout nameContainer) {
		this.nameContainer = nameContainer;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public void setRoomIndexContainer(LinearLayout roomIndexContainer) {
		this.roomIndexContainer = roomIndexContainer;
	}

	public void setRoomPersonIndex(int roomPersonIndex) {
		this.roomPersonIndex = roomPersonIndex;
	}

	public void setRoomView(View roomView) {
		this.roomView = roomView;
	}

	public void setSelectButton(LinearLayout selectButton) {
		this.selectButton = selectButton;
	}

}
