/*
 * Holds one recent hotel order: hotel and city data, stay dates and length, room count and price
 * amounts, payment and status blocks, resale, reservation and discount details, and a countdown.
 * Apart from sumPrice, every field is public and read or written directly. Because the class is
 * Serializable, each non-null nested object is serialized along with it.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 最近订单酒店订单详情
 * 
 */
public class RecentHotelOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isGat;
	public ComplaintOrdersStatus complaintOrdersStatus;
	public String hotelNameEn;
	public String cityName;
	public Date leaveDate;
	public String currency;
	public int payment;
	public boolean hourRoomOrder;
	public boolean isVouchInsurance;
	/**
	 * Boxed Integer, so unlike the int fields it can be null when no value has been set.
	 */
	public Integer paymentFlowType;
	public String vouchSet;
	public short roomCount;
	public String orderId;
	public String hotelId;
	public String hotelName;
	public String hotelPhone;
	public int stayDay;
	public String stateCode;
	/**
	 * 是否是票务订单
	 */
	public boolean isHotelTicketOrder;
	private BigDecimal sumPrice;
	public List<String> PayTypes;
	public String cityId;
	public Date arriveDate;
	public RecentHotelOrderStatus hotelOrderStatus;
	public BigDecimal insurancePrice;
	public RecentResellInfo recentResellInfo;
	public int regionType;
	/**
	 * 今日订单类型
	 */
	public int todayOrderType;
	/**
	 * 房型
	 */
	public String roomTypeName;
	/**
	 * 推荐预订
	 */
	public RecommendedReservation recommendedReservation;
	/**
	 * 返现、优惠券等信息
	 */
	public RecentOrderBackOrDiscount backOrDiscount;
	/**
	 * 订单状态、按钮、支付方式信息
	 */
	public RecentOrderAndPayStatus orderAndPayStatus;
	public int orderSource;
	public int platform;
	public String ticketDesc;
	public String ticketOrderId;
	public long countDown;
	public String countDownTips;
	public long baseCountTime;
	public String totalAmountNeedPay;
	public int tcMemberId;
	public double payAmount;
}
