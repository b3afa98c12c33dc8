/*
 * Serializable holder of hotel, city, address, stay dates and member level, all as public strings
 * with no behavior.
 */
package com.velralio.hotel.request;

import java.io.Serializable;

public class GetDetailAloneSalesReq implements Serializable {
	public String hotelId;
	public String cityId;
	public String cityName;
	public String address;
	public String checkInDate; // 入住日期
	public String checkOutDate; // 离店日期
	public String memberLevel; // 会员等级。0代表普通会员,有多个用"|"分隔 1,2,3,4,5 代表银卡到无限卡会员
}
