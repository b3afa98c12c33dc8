/*
 * Names a member welfare entry by its id. It carries contact name, phone and message code, along
 * with lounge details such as name, hours, room and strategy identifiers, price, station and
 * address.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 预约贵宾休息室领取/查看转让
 * 
 * 
 */
public class GrantFlyWelfareInfoReq extends RequestOption {
	public int memberwelfareId;
	public String contName;
	public String msgCode;
	public String contPhone;
	public String vipRoomName;
	public String bussinessStartTime;
	public String bussinessEndTime;
	public String waitRoomIdent;
	public String salePrice;
	public String saleStrategyIdent;
	public String stationName;
	public String address;
}
